/*
 * Holds one notice: sender and receiver, type, send time, text, and the dynamic, comment and image
 * it points to.
 */
package com.belvinex.shejiao.im.bean;

/**
 * 通知消息（点赞、评论、关注等）
 */
public class NoticeMsgModel {
    public String msgId;
    public int fromUid;
    public int toUid;
    public int msgType;
    public long sendTime;
    public String content;
    public int dynamicId;
    public int dynamicCommentId;
    public String image;
}
