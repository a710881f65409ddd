/*
 * Holds one payment option row: logo, name, description and tag text with their colour strings,
 * code, price and default flag.
 */
package com.belvinex.shejiao.model;

/**
 * 支付方式，payCode "balance" 为余额支付
 */
public class PayMethodModel {
    public String logoUrl;
    public String payName;
    public String desc;
    public String descColor;
    public String tagDesc;
    public String descTagColor;
    public String payCode;
    public double price;
    public boolean defaultSelect;
}
