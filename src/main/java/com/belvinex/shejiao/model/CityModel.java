/*
 * Wraps a single city name.
 */
package com.belvinex.shejiao.model;

/**
 * 城市
 */
public class CityModel {
    public String name;
}
