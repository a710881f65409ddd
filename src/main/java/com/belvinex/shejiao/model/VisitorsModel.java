/*
 * Holds one visitor row: avatar, nickname, signature, sex, birthday and member flag.
 */
package com.belvinex.shejiao.model;

/**
 * 访客
 */
public class VisitorsModel {
    public String avatarUrl;
    public String nickname;
    public String signature;
    public int sex;
    public long birthday;
    public boolean isMember;
}
