/*
 * Holds one comment: author, text, praise state and count, and creation time.
 */
package com.belvinex.shejiao.model;

/**
 * 动态评论
 */
public class DynamicCommentModel {
    public UsersModel users;
    public String content;
    public boolean isPraise;
    public int praiseNum;
    public long createTime;
}
