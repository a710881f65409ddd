/*
 * Holds the response of ChatConversationInfoRequest for one chat partner. Together, these fields
 * decide whether a message may be sent right now and what it costs.
 */
package com.belvinex.shejiao.model;

/**
 * 会话详情（服务器下发）：我的余额、会员和冻结状态，与对方聊天的价格、免费状态和免费条数，发送频率限制
 */
public class ChatConversationInfoModel {
    public int coinNum;
    public boolean isMember;
    public boolean isFreeze;
    // 每条消息的金币价格
    public int msgCoinPrice;
    public boolean isFree;
    public int freeCount;
    // 发送太频繁时解除限制的时间（毫秒），之前不能发送
    public long frequentThawTime;
    public String frequentSendMsgTips;
    // 消息实际投递的账号
    public int toUid;
}
