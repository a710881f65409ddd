/*
 * Holds the id, avatar, nickname, sex and birthday of one suggested user.
 */
package com.belvinex.shejiao.model;

/**
 * 推荐关注的用户
 */
public class UsersRecommendFollowModel {
    public int uid;
    public String avatarUrl;
    public String nickname;
    public int sex;
    public long birthday;
}
