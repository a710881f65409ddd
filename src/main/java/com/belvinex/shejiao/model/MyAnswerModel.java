/*
 * Holds the answer id, the question it answers and the answer text.
 */
package com.belvinex.shejiao.model;

/**
 * 我的回答（id 为 0 是“添加回答”）
 */
public class MyAnswerModel {
    public int id;
    public MyProblemModel myProblem;
    public String content;
}
