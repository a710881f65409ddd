/*
 * Holds the dynamic id and the publicType now applied, returned by DynamicPublicTypeRequest.
 */
package com.belvinex.shejiao.model;

/**
 * 动态公开范围修改结果
 */
public class DynamicPublicResultModel {
    public int dynamicId;
    public int publicType;
}
