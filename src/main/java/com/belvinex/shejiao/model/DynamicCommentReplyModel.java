package com.belvinex.shejiao.model;

/**
 * 动态评论回复
 */
public class DynamicCommentReplyModel {
}
