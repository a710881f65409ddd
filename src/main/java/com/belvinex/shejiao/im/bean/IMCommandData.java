/*
 * Holds a command packet's name, its content and the target account.
 */
package com.belvinex.shejiao.im.bean;

/**
 * 指令消息：content 为 JSON（IMSG_DELETE 时为消息 id）
 */
public class IMCommandData {
    public String command;
    public String content;
    public int toAccount;
}
