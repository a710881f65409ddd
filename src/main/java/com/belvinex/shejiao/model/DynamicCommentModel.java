package com.belvinex.shejiao.model;

/**
 * 动态评论
 */
public class DynamicCommentModel {
}
