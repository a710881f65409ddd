/*
 * Receives raw IM payloads, decodes each byte array as UTF-8 JSON into MsgData and routes it by
 * its msgType string. Chat, read, recall and loveBell packets are handled one by one while the
 * loop reads them. Command and notice packets are collected and handed over as two batches after
 * the loop, so each batch handler sees all such packets of one onReceive call in arrival order. A
 * send acknowledgement becomes a status update on the stored message with the matching packet id.
 */
package app.im.chat;

import com.belvinex.shejiao.im.bean.MsgData;
import com.belvinex.tim.listener.TIMMessageListener;
import com.google.gson.Gson;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import app.db.dao.MessageDao;

/**
 * 接收 IM 消息：解析每个消息包并按 msgType 分发；发送回执更新消息状态（0 已发送，3 发送失败）
 */
public class IMMessageListener implements TIMMessageListener {

    @Override
    public void onReceive(List<byte[]> payloads) {
        List<MsgData> commands = new ArrayList<>();
        List<MsgData> notices = new ArrayList<>();
        for (byte[] payload : payloads) {
            // A malformed payload, or a handler that throws, skips only that payload; the rest of
            // the batch is still processed.
            try {
                MsgData msgData = new Gson().fromJson(new String(payload, StandardCharsets.UTF_8), MsgData.class);
                // JSON that decodes to null or has no msgType is dropped silently, and unknown
                // types fall through the default branch.
                if (msgData == null || msgData.msgType == null) {
                    continue;
                }
                switch (msgData.msgType) {
                    case "msg":
                        ChatSessionState.getInstance().dispatch(msgData);
                        break;
                    case "read":
                        ReadReceiptHandler.getInstance().handleRead(msgData);
                        break;
                    case "recall":
                        RecallMessageHandler.getInstance().handleRecall(msgData);
                        break;
                    case "command":
                        commands.add(msgData);
                        break;
                    case "notice":
                        notices.add(msgData);
                        break;
                    case "loveBell":
                        LoveBellDialog.getInstance().onLoveBellMessage(msgData);
                        break;
                    default:
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The batch handlers are called only when at least one packet of their type arrived in
        // this call.
        if (!commands.isEmpty()) {
            IMMessageHandler.getInstance().dispatchMessages(commands);
        }
        if (!notices.isEmpty()) {
            NoticeMessageSaver.getInstance().saveNoticeMessages(notices);
        }
    }

    @Override
    public void onSendAck(String packetId, boolean success) {
        MessageDao.updateStatusByPacketId(packetId, success ? 0 : 3);
    }
}
