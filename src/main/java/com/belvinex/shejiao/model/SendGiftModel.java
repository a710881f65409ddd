/*
 * Holds the result code and two coin amounts; balance and price are each read only for their own
 * code.
 */
package com.belvinex.shejiao.model;

/**
 * 送礼结果：code 0 成功（balance 为扣除后的金币余额），code 1 余额不足（price 为礼物价格）
 */
public class SendGiftModel {
    public int code;
    public int balance;
    public int price;
}
