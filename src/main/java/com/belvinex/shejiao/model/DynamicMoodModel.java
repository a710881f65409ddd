/*
 * Holds the mood text and icon attached to a dynamic.
 */
package com.belvinex.shejiao.model;

/**
 * 动态心情
 */
public class DynamicMoodModel {
    public String mood;
    public String icon;
}
