/*
 * Wraps a nested Music holding its image, song name, and singers as one string.
 */
package com.belvinex.shejiao.model;

/**
 * 喜欢的音乐，singers 为 JSON 字符串数组
 */
public class LoveMusicModel {
    public Music music;

    public static class Music {
        public String image;
        public String songName;
        public String singers;
    }
}
