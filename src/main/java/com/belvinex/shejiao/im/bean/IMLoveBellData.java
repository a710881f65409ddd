/*
 * Holds the uid, avatar URL and nickname of the user behind a love-bell packet.
 */
package com.belvinex.shejiao.im.bean;

/**
 * 爱心铃：发起的用户
 */
public class IMLoveBellData {
    public int uid;
    public String avatarUrl;
    public String nickname;
}
