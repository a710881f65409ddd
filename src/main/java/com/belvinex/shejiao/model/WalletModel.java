/*
 * Holds the user's coin count, cash balance and member flag.
 */
package com.belvinex.shejiao.model;

/**
 * 钱包
 */
public class WalletModel {
    public int coinNum;
    public double walletBalance;
    public boolean isMember;
}
