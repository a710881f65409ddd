/*
 * Holds a single tag name for a user.
 */
package com.belvinex.shejiao.model;

/**
 * 用户标签
 */
public class UsersTagModel {
    public String name;
}
