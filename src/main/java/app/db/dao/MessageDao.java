/*
 * Serves chat messages from the ObjectBox IMessageTable box: lookups by id, msgId, packetId or OSS
 * path, per-conversation lists and counts, paging around a send time, text search, read marking
 * and batch saves. Methods catch every exception, print it and fall back to null, zero, false, a
 * partial list or no write. updateStatusByPacketId also posts a ChatMessageEvent for the changed
 * row and adjusts the user's coin balance or free-message count. None of the queries is scoped to
 * the signed-in user; they filter only by the given keys.
 */
package app.db.dao;

import com.belvinex.shejiao.db.table.ConversationTable;
import com.belvinex.shejiao.db.table.IMessageTable;
import com.belvinex.shejiao.db.table.IMessageTable_;
import com.belvinex.shejiao.model.FullSearchIMessageModel;

import io.objectbox.query.QueryBuilder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.event.ChatMessageEvent;

import manager.AppContext;
import manager.ChatPayConfig;
import app.core.AppConfig;
import manager.UserManager;

import app.database.BoxStoreHolder;

import org.greenrobot.eventbus.EventBus;

public class MessageDao {

    public static IMessageTable findByOssPath(String ossPath) {
        try {
            // Null when no row has this exact path; two rows with the same path make findUnique
            // throw, which also ends in null.
            return BoxStoreHolder.getBoxStore().boxFor(IMessageTable.class).query().equal(IMessageTable_.ossPath, ossPath, QueryBuilder.StringOrder.CASE_SENSITIVE).build().findUnique();
        } catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }

    public static void deleteById(long id) {
        try {
            BoxStoreHolder.getBoxStore().boxFor(IMessageTable.class).remove(id);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    public static void deleteByConversationId(long conversationId) {
        try {
            // Removes every message of the conversation through the query itself, without loading
            // them into a list first.
            BoxStoreHolder.getBoxStore().boxFor(IMessageTable.class).query().equal(IMessageTable_.conversationId, conversationId).build().remove();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    public static List<IMessageTable> listByConversationId(long conversationId) {
        try {
            return BoxStoreHolder.getBoxStore().boxFor(IMessageTable.class).query().equal(IMessageTable_.conversationId, conversationId).build().find();
        } catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }

    // 按时间倒序取最近的 limit 条，再翻转为升序返回
    public static List<IMessageTable> listMessagesBefore(long conversationId, int limit, long referenceTime) {
        try {
            // Only messages strictly older than referenceTime qualify, and sorting newest first
            // with offset 0 keeps the newest limit of them. With sends at 10, 20, 30, 40,
            // referenceTime 35 and limit 2, the query returns 30, 20.
            List<IMessageTable> messages = BoxStoreHolder.getBoxStore().boxFor(IMessageTable.class).query()
                    .equal(IMessageTable_.conversationId, conversationId)
                    .less(IMessageTable_.sendTime, referenceTime)
                    .orderDesc(IMessageTable_.sendTime)
                    .build().find(0, limit);
            // Reversing turns that into 20, 30, so the page ends with the message just before
            // referenceTime.
            Collections.reverse(messages);
            return messages;
        } catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }

    public static List<IMessageTable> listByConversationAndType(long conversationId, int type) {
        try {
            // Ascending by sendTime, so the oldest message of the type comes first; no paging is
            // applied.
            return BoxStoreHolder.getBoxStore().boxFor(IMessageTable.class).query()
                    .equal(IMessageTable_.conversationId, conversationId)
                    .equal(IMessageTable_.msgType, type)
                    .order(IMessageTable_.sendTime)
                    .build().find();
        } catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }

    // 按时间倒序查询，再翻转为升序返回
    public static List<IMessageTable> listMessagesAfter(long conversationId, long referenceTime) {
        try {
            // Strictly newer than referenceTime and unbounded; a message sent exactly at
            // referenceTime is returned by neither this method nor listMessagesBefore.
            List<IMessageTable> messages = BoxStoreHolder.getBoxStore().boxFor(IMessageTable.class).query()
                    .equal(IMessageTable_.conversationId, conversationId)
                    .greater(IMessageTable_.sendTime, referenceTime)
                    .orderDesc(IMessageTable_.sendTime)
                    .build().find();
            Collections.reverse(messages);
            return messages;
        } catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }

    public static IMessageTable findById(long id) {
        try {
            // Looks the row up through a query on the id property; no match gives null.
            return BoxStoreHolder.getBoxStore().boxFor(IMessageTable.class).query().equal(IMessageTable_.id, id).build().findUnique();
        } catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }

    public static IMessageTable findByMsgId(String id) {
        try {
            // Two rows sharing a msgId make findUnique throw, which becomes null here, whereas
            // existsByMsgId counts instead and still reports true in that case.
            return BoxStoreHolder.getBoxStore().boxFor(IMessageTable.class).query().equal(IMessageTable_.msgId, id, QueryBuilder.StringOrder.CASE_SENSITIVE).build().findUnique();
        } catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }

    public static long countByConversationId(long conversationId) {
        try {
            return BoxStoreHolder.getBoxStore().boxFor(IMessageTable.class).query().equal(IMessageTable_.conversationId, conversationId).build().count();
        } catch (Exception exception) {
            exception.printStackTrace();
            return 0;
        }
    }

    public static IMessageTable findLatestByConversationId(long conversationId) {
        try {
            // Newest message by sendTime; null when the conversation has none.
            return BoxStoreHolder.getBoxStore().boxFor(IMessageTable.class).query().equal(IMessageTable_.conversationId, conversationId).orderDesc(IMessageTable_.sendTime).build().findFirst();
        } catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }

    public static long countUnread(long conversationId) {
        try {
            // Unread here means isRead is false, the flag markAllReadInConversation sets;
            // markReadByConversation sets a different flag, msgIsRead, and does not change this
            // count.
            return BoxStoreHolder.getBoxStore().boxFor(IMessageTable.class).query().equal(IMessageTable_.conversationId, conversationId).equal(IMessageTable_.isRead, false).build().count();
        } catch (Exception exception) {
            exception.printStackTrace();
            return 0;
        }
    }

    public static List<FullSearchIMessageModel> searchContent(String keyword) {
        List<FullSearchIMessageModel> list = new ArrayList<>();
        try {
            // Runs one query per conversation returned by ConversationDao.findAll, so the cost
            // grows with the number of conversations. Conversations with no case-sensitive match
            // in content are left out. An exception stops the loop and the results gathered so far
            // are still returned, never null.
            List<ConversationTable> conversations = ConversationDao.findAll();
            for (ConversationTable conversation : conversations) {
                List<IMessageTable> messages = BoxStoreHolder.getBoxStore().boxFor(IMessageTable.class).query().contains(IMessageTable_.content, keyword, QueryBuilder.StringOrder.CASE_SENSITIVE).equal(IMessageTable_.conversationId, conversation.id).build().find();
                if (messages.size() > 0) {
                    FullSearchIMessageModel model = new FullSearchIMessageModel();
                    model.conversation = conversation;
                    model.iMessages = messages;
                    list.add(model);
                }
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return list;
    }

    public static List<IMessageTable> searchInConversation(long conversationId, String content) {
        try {
            // Case-sensitive substring match on content within one conversation; no sort order is
            // requested.
            return BoxStoreHolder.getBoxStore().boxFor(IMessageTable.class).query().contains(IMessageTable_.content, content, QueryBuilder.StringOrder.CASE_SENSITIVE).equal(IMessageTable_.conversationId, conversationId).build().find();
        } catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }

    public static boolean existsByMsgId(String id) {
        try {
            // Uses a count, so duplicate msgIds give true instead of an exception.
            return BoxStoreHolder.getBoxStore().boxFor(IMessageTable.class).query().equal(IMessageTable_.msgId, id, QueryBuilder.StringOrder.CASE_SENSITIVE).build().count() > 0;
        } catch (Exception exception) {
            exception.printStackTrace();
            return false;
        }
    }

    public static void saveMessage(IMessageTable message) {
        try {
            BoxStoreHolder.getBoxStore().boxFor(IMessageTable.class).put(message);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Sets msgIsRead only on messages of one direction: isSend picks the rows whose isSend equals
     * it. Rows already marked are not loaded, and no match still calls saveMessages with an empty
     * list.
     */
    public static void markReadByConversation(long conversationId, boolean isSend) {
        try {
            List<IMessageTable> list = BoxStoreHolder.getBoxStore().boxFor(IMessageTable.class).query().equal(IMessageTable_.conversationId, conversationId).equal(IMessageTable_.msgIsRead, false).equal(IMessageTable_.isSend, isSend).build().find();
            for (IMessageTable message : list) {
                message.msgIsRead = true;
            }
            saveMessages(list);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    public static void saveMessages(List<IMessageTable> messages) {
        try {
            BoxStoreHolder.getBoxStore().boxFor(IMessageTable.class).put(messages);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    public static void updateStatusByPacketId(String packetId, int status) {
        try {
            // packetId must match exactly; with no match nothing follows, no event and no charge,
            // and duplicates make findUnique throw into the catch.
            IMessageTable message = BoxStoreHolder.getBoxStore().boxFor(IMessageTable.class).query().equal(IMessageTable_.packetId, packetId, QueryBuilder.StringOrder.CASE_SENSITIVE).build().findUnique();
            if (message != null) {
                message.status = status;
                // Saved before the event is posted, so subscribers that read the store see the new
                // status.
                saveMessage(message);
                EventBus.getDefault().post(new ChatMessageEvent(message));
                // 计算消息扣费
                if (status == 0 && UserManager.getInstance().getUser() != null) {
                    // Only message types 0 to 4 are charged, and only when the new status is 0 and
                    // a user is signed in.
                    if (message.msgType == 0 || message.msgType == 1 || message.msgType == 2 || message.msgType == 3 || message.msgType == 4) {
                        // Pay model 0 charges the message price when the balance covers it and the
                        // app is not in the foreground; pay model 1 spends one free message for
                        // non-members while any remain. Any other model, or a failed condition,
                        // changes nothing.
                        if (UserManager.getInstance().getUser().chatPayModel == 0
                                && UserManager.getInstance().getUser().wallet.coinNum >= AppConfig.getInstance().getConfig().getMsgCoinPrice()
                                && !AppContext.getInstance().isForeground()) {
                            // Lowers the coin count on the user object UserManager returns: 10
                            // coins with a price of 3 become 7, while with 2 coins the condition
                            // fails and, the model being 0, the free-count branch is skipped too.
                            // No save of the user happens here.
                            UserManager.getInstance().getUser().wallet.coinNum = UserManager.getInstance().getUser().wallet.coinNum - AppConfig.getInstance().getConfig().getMsgCoinPrice();
                        } else if (UserManager.getInstance().getUser().chatPayModel == 1
                                && !UserManager.getInstance().getUser().isMember
                                && ChatPayConfig.getInstance().getFreeCount() > 0) {
                            // A free count of 3 becomes 2; at 0 this branch is not taken.
                            ChatPayConfig.getInstance().setFreeCount(ChatPayConfig.getInstance().getFreeCount() - 1);
                        }
                    }
                }
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    // 标记某个会话所有消息为已读
    public static void markAllReadInConversation(long conversationId) {
        try {
            // Only rows with isRead false are loaded and flipped, so countUnread for this
            // conversation then drops to 0 unless the save below fails.
            List<IMessageTable> list = BoxStoreHolder.getBoxStore().boxFor(IMessageTable.class).query().equal(IMessageTable_.conversationId, conversationId).equal(IMessageTable_.isRead, false).build().find();
            for (IMessageTable table : list) {
                table.isRead = true;
            }
            // saveMessages prints and drops its own store errors, so this catch does not see a
            // failed write.
            saveMessages(list);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

}
