/*
 * Applies a recall to the local copy of a message. It flags the message as recalled and saves it,
 * lowers the conversation's unread count by one, recomputes the conversation's last message, then
 * posts MessageEvent for the message view and ResetEvent. Messages without recall data, or with an
 * id not stored locally, do nothing.
 */
package app.im.chat;

import com.belvinex.shejiao.db.table.ConversationTable;
import com.belvinex.shejiao.db.table.IMessageTable;
import com.belvinex.shejiao.im.bean.MsgData;

import app.db.dao.ConversationDao;
import app.db.dao.MessageDao;

import app.event.MessageEvent;
import app.event.ResetEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * 分发撤回消息
 */
public class RecallMessageHandler {

    public static RecallMessageHandler instance;

    public static RecallMessageHandler getInstance() {
        if (instance == null) {
            instance = new RecallMessageHandler();
        }
        return instance;
    }

    public void handleRecall(MsgData msgData) {
        try {
            if (msgData == null || msgData.recallData == null) {
                return;
            }

            // 更新本地消息撤回状态
            IMessageTable messageTable = MessageDao.findByMsgId(msgData.recallData.msgId);
            if (messageTable != null) {
                // The row is kept and flagged rather than deleted, unlike the IMSG_DELETE command
                // path.
                messageTable.isRecall = true;
                MessageDao.saveMessage(messageTable);
                ConversationTable conversationTable = messageTable.conversation.getTarget();

                // 未读数大于0时减1
                if (conversationTable.unread_count > 0) {
                    // Example: unread 3 becomes 2; unread 0 stays 0 and no update is written.
                    conversationTable.unread_count = conversationTable.unread_count - 1;
                    ConversationDao.update(conversationTable);
                }

                // 更新会话最新一条消息
                ConversationDao.updateLastMessage(conversationTable.id);

                // 广播更新UI消息
                EventBus.getDefault().post(new MessageEvent(messageTable));
                EventBus.getDefault().post(new ResetEvent());

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
