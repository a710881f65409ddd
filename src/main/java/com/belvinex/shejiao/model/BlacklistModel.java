/*
 * Holds one blocked user's avatar, nickname and mtime for the blacklist.
 */
package com.belvinex.shejiao.model;

/**
 * 黑名单
 */
public class BlacklistModel {
    public String avatarUrl;
    public String nickname;
    public long mtime;
}
