/*
 * Holds one followed user: relation id and time, follow flag, profile fields, member flag and last
 * login time.
 */
package com.belvinex.shejiao.model;

/**
 * 关注
 */
public class FollowModel {
    public long id;
    public int uid;
    public long createTime;
    public boolean isFollow;
    public int sex;
    public String nickname;
    public int UType;
    public String avatarUrl;
    public long birthday;
    public String signature;
    public boolean isMember;
    public long loginTime;
}
