/*
 * Holds the text of one feedback entry.
 */
package com.belvinex.shejiao.model;

/**
 * 意见反馈
 */
public class FeedbackModel {
    public String content;
}
