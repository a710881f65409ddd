/*
 * Holds one coin package: price, coin count, tag text, and whether it is preselected.
 */
package com.belvinex.shejiao.model;

/**
 * 金币充值套餐
 */
public class CoinPriceModel {
    public double price;
    public int number;
    public String tagDesc;
    public boolean defaultSel;
    // 服务器签好的支付参数，交给 PayManager
    public String payInfo;
}
