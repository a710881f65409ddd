/*
 * Holds the other user, the gift's image, name and price, and the time of one record.
 */
package com.belvinex.shejiao.model;

/**
 * 礼物记录（收到或送出）
 */
public class GiftRecordModel {
    public UsersModel users;
    public String giftImg;
    public String giftName;
    public int price;
    public long createTime;
}
