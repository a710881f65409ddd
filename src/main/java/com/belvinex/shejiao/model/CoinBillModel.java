/*
 * Holds one coin ledger entry: remark, direction, coin amount and creation time.
 */
package com.belvinex.shejiao.model;

/**
 * 金币账单，billType 0 为收入
 */
public class CoinBillModel {
    public String remark;
    public int billType;
    public int number;
    public long createTime;
}
