/*
 * Has the same fields as DynamicCommentModel but is kept as a separate type for replies.
 */
package com.belvinex.shejiao.model;

/**
 * 动态评论回复
 */
public class DynamicCommentReplyModel {
    public UsersModel users;
    public String content;
    public boolean isPraise;
    public int praiseNum;
    public long createTime;
}
