/*
 * Holds a store gift's id, name and icon URL alongside its price.
 */
package com.belvinex.shejiao.model;

/**
 * 礼物商店里的一件礼物，price 为金币数
 */
public class GiftStoreModel {
    public int id;
    public String name;
    public String iconUrl;
    public int price;
}
