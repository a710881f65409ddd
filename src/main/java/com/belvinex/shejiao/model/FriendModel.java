/*
 * Holds one contact entry: relation id and time, remark, friendFrom source, delete flag, and the
 * friend's profile fields.
 */
package com.belvinex.shejiao.model;

/**
 * 好友（通讯录）
 */
public class FriendModel {
    public long id;
    public int uid;
    public long createTime;
    public String remark;
    public int friendFrom;
    public boolean isDelete;
    public int sex;
    public String nickname;
    public int UType;
    public String avatarUrl;
    public long birthday;
    public String signature;
}
