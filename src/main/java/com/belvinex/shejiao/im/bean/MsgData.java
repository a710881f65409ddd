/*
 * Wraps every IM packet. It carries routing and client metadata (app id, channel, platform and
 * versions, from and to uid, packet id) and the sender profile. It also has one nullable payload
 * object per packet kind, which the string msgType selects.
 */
package com.belvinex.shejiao.im.bean;

/**
 * IM 消息包（Gson 序列化，字段名即协议）。msgType: msg 聊天, read 已读回执, recall 撤回,
 * command 指令, notice 通知, loveBell 爱心铃
 */
public class MsgData {
    public String msgType;
    public long timestamp;
    public int appid;
    public int channel;
    public String platform;
    public String osVersion;
    public String appVersion;
    public String platformCode;
    public int fromUid;
    public int toUid;
    public String packetId;
    public IMUserData userData;
    public Imessage imessage;
    public IMReadData readData;
    public IMRecallData recallData;
    public IMCommandData commandData;
    public IMLoveBellData loveBellData;
    public NoticeMsgModel noticeMessage;
}
