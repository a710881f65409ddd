package com.belvinex.shejiao.model;

/**
 * 动态
 */
public class DynamicModel {
}
