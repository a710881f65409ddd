/*
 * Holds the server config for the IM app id and the per-message coin price. The setter allows the
 * price to be changed in place on the same instance.
 */
package com.belvinex.shejiao.model;

/**
 * 应用配置（服务器下发）
 */
public class ConfigModel {
    public String imAppid;
    // 每条消息的金币价格
    public int msgCoinPrice;

    public String getIMAppid() {
        return imAppid;
    }

    public int getMsgCoinPrice() {
        return msgCoinPrice;
    }

    public void setMsgCoinPrice(int msgCoinPrice) {
        this.msgCoinPrice = msgCoinPrice;
    }
}
