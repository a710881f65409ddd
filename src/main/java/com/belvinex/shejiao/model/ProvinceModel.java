/*
 * Wraps a single province name.
 */
package com.belvinex.shejiao.model;

/**
 * 省份
 */
public class ProvinceModel {
    public String name;
}
