/*
 * Handles a read receipt. It finds the conversation keyed by UserScopedKey from the sender's uid,
 * marks all its messages read, and posts a ConversationEvent so the list refreshes. Messages
 * without read data, or with no matching conversation, change nothing.
 */
package app.im.chat;

import com.belvinex.shejiao.db.table.ConversationTable;
import com.belvinex.shejiao.im.bean.MsgData;

import app.db.dao.ConversationDao;
import app.db.dao.MessageDao;

import app.event.ConversationEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * 分发已读回执
 */
public class ReadReceiptHandler {

    public static ReadReceiptHandler instance;

    public static ReadReceiptHandler getInstance() {
        if (instance == null) {
            instance = new ReadReceiptHandler();
        }
        return instance;
    }

    public void handleRead(MsgData msgData) {
        try {
            if (msgData == null || msgData.readData == null) {
                return;
            }

            // 更新会话已读状态
            ConversationTable conversationTable = ConversationDao.findBySessionId(UserScopedKey.buildKey(msgData.readData.fromUid));
            // With no logged-in user the key is an empty string, and only a conversation stored
            // under that key would match.
            if (conversationTable != null) {

                // 设置会话消息已读
                MessageDao.markReadByConversation(conversationTable.id, true);

                // 发送会话列表刷新事件
                EventBus.getDefault().post(new ConversationEvent(conversationTable));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
