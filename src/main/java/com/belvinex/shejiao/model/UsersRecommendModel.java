/*
 * Holds one recommended profile card: profile basics, member flag, and nested lists of pictures
 * and user tags.
 */
package com.belvinex.shejiao.model;

import java.util.List;

/**
 * 推荐用户
 */
public class UsersRecommendModel {
    public String avatarUrl;
    public String nickname;
    public String signature;
    public int sex;
    public long birthday;
    public boolean isMember;
    public List<DynamicPictureModel> pictures;
    public List<UsersTagModel> usersTags;
}
