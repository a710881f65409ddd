/*
 * Plain sender profile fields: identity, sex, user type, member flag, birthday, chat pay mode,
 * review status and coin count.
 */
package com.belvinex.shejiao.im.bean;

/**
 * 发送者资料，随每个消息包下发
 */
public class IMUserData {
    public int uid;
    public int sex;
    public int usersType;
    public String nickname;
    public String avatarUrl;
    public boolean isMember;
    public long birthday;
    public int chatPayModel;
    public int reviewStatus;
    public int coinNum;
}
