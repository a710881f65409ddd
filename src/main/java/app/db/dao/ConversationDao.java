/*
 * Reads and writes conversation rows in ObjectBox, scoped to the logged-in user by user_id.
 * findAll feeds countUnread, which sums unread counts for the badge, and updateLastMessage
 * rebuilds a conversation's summary from MessageDao's newest message. Every method catches storage
 * errors, prints them and falls back to an empty list, null or no write.
 */
package app.db.dao;

import com.belvinex.shejiao.db.table.ConversationTable;
import com.belvinex.shejiao.db.table.ConversationTable_;
import com.belvinex.shejiao.db.table.IMessageTable;

import io.objectbox.query.QueryBuilder;

import java.util.ArrayList;
import java.util.List;

import manager.UserManager;

import app.database.BoxStoreHolder;

/**
 * 会话列表。会话属于当前用户（user_id），session_id 为 "<我的uid>_<对方uid>"。
 */
public class ConversationDao {

    /**
     * 当前用户的全部会话，没有用户或出错时为空列表
     */
    public static List<ConversationTable> findAll() {
        try {
            // A uid of 0 is treated the same as no user, and the method returns an empty list.
            if (UserManager.getInstance().getUser() != null && UserManager.getInstance().getUser().uid != 0) {
                return BoxStoreHolder.getBoxStore().boxFor(ConversationTable.class).query()
                        .equal(ConversationTable_.user_id, UserManager.getInstance().getUser().uid)
                        .build().find();
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return new ArrayList<>();
    }

    public static ConversationTable findBySessionId(String sessionId) {
        try {
            // The match is on session_id alone with case-sensitive comparison; user_id is not part
            // of this filter.
            return BoxStoreHolder.getBoxStore().boxFor(ConversationTable.class).query()
                    .equal(ConversationTable_.session_id, sessionId, QueryBuilder.StringOrder.CASE_SENSITIVE)
                    .build().findFirst();
        } catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }

    public static boolean existsBySessionId(String sessionId) {
        return findBySessionId(sessionId) != null;
    }

    public static void update(ConversationTable conversation) {
        try {
            BoxStoreHolder.getBoxStore().boxFor(ConversationTable.class).put(conversation);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * 用会话中最新的一条消息（按 sendTime）重写会话摘要；会话已没有消息时清空摘要
     */
    public static void updateLastMessage(long conversationId) {
        try {
            // The id here is the conversation's box id, not its session_id string.
            ConversationTable conversation = BoxStoreHolder.getBoxStore().boxFor(ConversationTable.class).get(conversationId);
            if (conversation == null) return;
            IMessageTable message = MessageDao.findLatestByConversationId(conversationId);
            if (message != null) {
                conversation.content = message.content;
                conversation.msg_type = message.msgType;
                conversation.send_uid = message.sender_uid;
                // mtime and send_time both take the message's sendTime, so sorting on either
                // follows the newest message.
                conversation.mtime = conversation.send_time = message.sendTime;
                conversation.isRecall = message.isRecall;
            } else {
                // When no message is left, only content and isRecall are reset; msg_type, send_uid
                // and both times keep their old values.
                conversation.content = "";
                conversation.isRecall = false;
            }
            update(conversation);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * 当前用户所有会话的未读数之和（首页消息角标）
     */
    public static long countUnread() {
        // The sum is kept in a long, and with no user or on a read error findAll returns an empty
        // list, so the result is 0.
        long count = 0;
        for (ConversationTable conversation : findAll()) {
            count += conversation.unread_count;
        }
        return count;
    }

}
