/*
 * Wraps a nested Books object holding the book's title and image.
 */
package com.belvinex.shejiao.model;

/**
 * 喜欢的图书
 */
public class LoveBooksModel {
    public Books books;

    public static class Books {
        public String title;
        public String image;
    }
}
