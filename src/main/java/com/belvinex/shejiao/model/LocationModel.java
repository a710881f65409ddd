/*
 * Holds the address parts, region codes, coordinates and fix time of one location result; type
 * records how the fix was obtained.
 */
package com.belvinex.shejiao.model;

/**
 * 定位结果
 */
public class LocationModel {
    public String city;
    public String province;
    public String country;
    public String district;
    public String street;
    public String address;
    public String adcode;
    public String cityCode;
    public double longitude;
    public double latitude;
    public long time;
    // 定位类型（AMapLocation.getLocationType：1 GPS，其余为网络、缓存等）
    public int type;
}
