/*
 * Holds the followed and praise counts, the same two counters that UsersModel carries.
 */
package com.belvinex.shejiao.model;

/**
 * 关注数和获赞数
 */
public class FansPraiseCommendModel {
    public int followedNum;
    public int praiseNum;
}
