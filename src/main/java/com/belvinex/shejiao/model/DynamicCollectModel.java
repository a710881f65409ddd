/*
 * Holds the dynamic id and collect flag returned by DynamicCollectRequest.
 */
package com.belvinex.shejiao.model;

/**
 * 动态收藏结果
 */
public class DynamicCollectModel {
    public int dynamic_id;
    public boolean isCollect;
}
