/*
 * Holds the remark, direction, money amount as a double, and creation time of one entry.
 */
package com.belvinex.shejiao.model;

/**
 * 钱包账单，billType 0 为收入
 */
public class WalletBillModel {
    public String remark;
    public int billType;
    public double money;
    public long createTime;
}
