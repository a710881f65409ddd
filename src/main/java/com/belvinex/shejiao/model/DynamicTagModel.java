/*
 * Holds a topic tag's name, its creator uid and its join count.
 */
package com.belvinex.shejiao.model;

/**
 * 动态话题标签
 */
public class DynamicTagModel {
    public String name;
    public int create_uid;
    public int joinCount;
}
