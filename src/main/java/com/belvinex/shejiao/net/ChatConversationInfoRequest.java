/*
 * Posts the partner's uid as the form field toUid to chat/conversation/info and returns the Call
 * from the inherited post. The class passed to super names ChatConversationInfoModel as the
 * expected response type.
 */
package com.belvinex.shejiao.net;

import com.belvinex.shejiao.model.ChatConversationInfoModel;
import com.belvinex.shejiao.net.base.HttpRequest;

import okhttp3.Call;
import okhttp3.FormBody;

/**
 * 与某个账号聊天的会话详情：余额、会员、冻结状态、消息价格、免费条数和发送频率限制
 */
public class ChatConversationInfoRequest extends HttpRequest<ChatConversationInfoModel> {

    public ChatConversationInfoRequest() {
        super(ChatConversationInfoModel.class);
    }

    public Call request(int toUid) {
        return post("chat/conversation/info", new FormBody.Builder().add("toUid", String.valueOf(toUid)).build());
    }
}
