/*
 * Plain mutable holder of an image's path, size and position.
 */
package app.util;

/**
 * 图片实体类
 */
public class ImageItem {
    public String path;
    public int width;
    public int height;
    public int position;
}
