/*
 * Names the message to withdraw by msgId, together with its sender uid and target account.
 */
package com.belvinex.shejiao.im.bean;

/**
 * 撤回消息
 */
public class IMRecallData {
    public String msgId;
    public int fromUid;
    public int toAccount;
}
