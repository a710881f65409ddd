/*
 * Holds one membership plan: price, tag, price and product text, and a preselect flag.
 */
package com.belvinex.shejiao.model;

/**
 * 会员套餐
 */
public class MemberPriceModel {
    public double price;
    public String tagDesc;
    public String priceDesc;
    public String productDesc;
    public boolean defaultSel;
    // 服务器签好的支付参数，交给 PayManager
    public String payInfo;
}
