/*
 * Wraps a nested Movie holding its image, rating, title and release-date text, with directors and
 * casts kept as raw strings.
 */
package com.belvinex.shejiao.model;

/**
 * 喜欢的电影，directors、casts 为 JSON 字符串数组
 */
public class LoveMovieModel {
    public Movie movie;

    public static class Movie {
        public String image;
        public double rating;
        public String title;
        public String directors;
        public String casts;
        public String pubdatesDescr;
    }
}
