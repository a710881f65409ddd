/*
 * Holds one dynamic picture: id, path, width and height.
 */
package com.belvinex.shejiao.model;

/**
 * 动态图片
 */
public class DynamicPictureModel {
    public int id;
    public String path;
    public int width;
    public int height;
}
