/*
 * Holds the text of one question.
 */
package com.belvinex.shejiao.model;

/**
 * 问题
 */
public class MyProblemModel {
    public String content;
}
