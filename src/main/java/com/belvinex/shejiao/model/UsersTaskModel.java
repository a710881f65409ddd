/*
 * Holds the coin reward, title, description and icon of one task.
 */
package com.belvinex.shejiao.model;

/**
 * 金币任务
 */
public class UsersTaskModel {
    public int rewardCoinNum;
    public String title;
    public String description;
    public String icon;
}
