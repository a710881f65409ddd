/*
 * Holds a job category name with a tag label and its colour string.
 */
package com.belvinex.shejiao.model;

/**
 * 职业分类
 */
public class JobCategoryModel {
    public String name;
    public String tagName;
    public String tagColor;
}
