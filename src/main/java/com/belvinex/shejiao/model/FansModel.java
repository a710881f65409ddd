/*
 * Holds one follower row: profile basics, member flag and the isFollow relation flag.
 */
package com.belvinex.shejiao.model;

/**
 * 粉丝
 */
public class FansModel {
    public String avatarUrl;
    public String nickname;
    public String signature;
    public int sex;
    public long birthday;
    public boolean isMember;
    public boolean isFollow;
}
