/*
 * Stores one chat message, sent or received, and keeps its conversation row in step. dispatch
 * works out the peer and session key from the logged-in user. It upserts the conversation with the
 * message preview and unread count, saves the message row linked to that conversation and stores
 * the sender's profile. Only then does it post two EventBus events. currentSessionId is state set
 * from outside the class; dispatch reads it to decide whether a message counts as already seen.
 * Every exception is printed and swallowed, so callers never learn that a save failed.
 */
package app.im.chat;

import com.belvinex.shejiao.db.table.ConversationTable;
import com.belvinex.shejiao.db.table.IMContactTable;
import com.belvinex.shejiao.db.table.IMessageTable;
import com.belvinex.shejiao.im.bean.IMUserData;
import com.belvinex.shejiao.im.bean.Imessage;
import com.belvinex.shejiao.im.bean.MsgData;
import com.belvinex.shejiao.model.UsersModel;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.core.ServerClock;
import app.db.dao.ConversationDao;
import app.db.dao.ImContactHelper;
import app.db.dao.MessageDao;
import app.event.MessageListEvent;
import app.event.ResetEvent;
import manager.UserManager;

/**
 * 聊天消息入库：收到的消息和自己发出的消息都存进会话（同步完成，调用方随后按 msgId 查询）
 */
public class ChatSessionState {

    /**
     * Created on the first getInstance call and reused afterwards, so every caller shares the same
     * currentSessionId.
     */
    public static ChatSessionState instance;

    /**
     * 正在打开的聊天会话 key，没有时为 ""
     */
    public String currentSessionId = "";

    public static ChatSessionState getInstance() {
        if (instance == null) {
            instance = new ChatSessionState();
        }
        return instance;
    }

    /**
     * 保存一条聊天消息并更新它的会话，然后发出 MessageListEvent 和 ResetEvent。已保存过的 msgId 忽略。
     */
    public synchronized void dispatch(MsgData msgData) {
        try {
            UsersModel user = UserManager.getInstance().getUser();
            if (user == null || msgData == null || msgData.imessage == null) {
                return;
            }
            Imessage message = msgData.imessage;
            // A msgId that is already stored turns the whole call into a no-op, so a redelivered
            // packet neither raises unread_count again nor posts the events twice.
            if (MessageDao.existsByMsgId(message.msgId)) {
                return;
            }

            // Direction comes from comparing the sender with the logged-in uid. For an outgoing
            // message the peer is the recipient, and for an incoming one it is the sender, so both
            // directions meet in one session: user 7 sending to 9 and 9 sending to 7 both give
            // peer 9.
            boolean isSend = msgData.fromUid == user.uid;
            int peer = isSend ? message.toAccount : msgData.fromUid;
            String key = UserScopedKey.buildKey(peer);
            // True only when this session is the one marked as open; that decides both the unread
            // count and the stored read flag below.
            boolean isOpen = key.equals(currentSessionId);

            // 会话
            ConversationTable conversation = ConversationDao.findBySessionId(key);
            // Identity fields are filled only for a new row. An existing conversation keeps its
            // session_id, user_id and to_account and only has its preview fields overwritten.
            if (conversation == null) {
                conversation = new ConversationTable();
                conversation.session_id = key;
                conversation.user_id = user.uid;
                conversation.to_account = peer;
            }
            // The preview always takes the message being dispatched, with no timestamp comparison,
            // and any recall mark on the old preview is cleared.
            conversation.content = message.content;
            conversation.msg_type = message.msgType;
            conversation.send_uid = message.sendUid;
            conversation.send_status = message.status;
            conversation.send_time = msgData.timestamp;
            conversation.mtime = ServerClock.getInstance().getServerTime();
            conversation.isRecall = false;
            // Only incoming messages in a chat that is not open raise the count; own messages and
            // messages seen live leave it unchanged.
            if (!isSend && !isOpen) {
                conversation.unread_count++;
            }
            // 发布动态提示只出一次
            if (message.msgType == 101) {
                // This flag is only ever set here and never cleared, so it stays true for the
                // conversation after the first such message.
                conversation.isTipsPublishDynamic = true;
            }
            // The conversation is written before the message row, which then refers to it through
            // table.conversation.
            ConversationDao.update(conversation);

            // 消息
            IMessageTable table = new IMessageTable();
            table.msgId = message.msgId;
            table.msgType = message.msgType;
            table.content = message.content;
            table.fileUrl = message.fileUrl;
            table.localPath = message.localPath;
            table.fileSize = message.fileSize;
            table.imgW = message.imgW;
            table.imgH = message.imgH;
            table.isGif = message.isGif;
            table.duration = message.duration;
            table.stickerId = message.stickerId;
            table.stickerUri = message.stickerUri;
            table.stickerAnimatedUri = message.stickerAnimatedUri;
            table.latitude = message.latitude;
            table.longitude = message.longitude;
            table.address = message.address;
            table.addressTitle = message.addressTitle;
            table.sender_uid = message.sendUid;
            table.status = message.status;
            table.isSend = isSend;
            // Outgoing messages, and those arriving in the open chat, are stored as already read,
            // matching the unread rule above.
            table.isRead = isSend || isOpen;
            // createTime records the save moment on the server clock, while sendTime keeps the
            // timestamp carried by the packet.
            table.createTime = ServerClock.getInstance().getServerTime();
            table.sendTime = msgData.timestamp;
            // 实际接收人，上传完成后据此发送
            table.realToAccount = msgData.toUid;
            table.conversation.setTarget(conversation);
            MessageDao.saveMessage(table);

            // 对方资料
            if (!isSend && msgData.userData != null) {
                // The profile is stored only for incoming messages; for own messages any userData
                // is ignored.
                updateUsers(Collections.singletonList(msgData.userData));
            }

            // Both events go out only after both rows are saved, so a subscriber that looks up the
            // msgId finds the row. MessageListEvent carries just this one row.
            EventBus.getDefault().post(new MessageListEvent(Collections.singletonList(table)));
            EventBus.getDefault().post(new ResetEvent());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 保存消息附带的用户资料（列表中可能有 null）
     */
    public void updateUsers(List<IMUserData> users) {
        // Each non-null IMUserData becomes one contact row, and all rows are saved in a single
        // saveContacts call. An empty or all-null list still calls it, with an empty list, and a
        // null list fails inside the try and is only printed.
        try {
            List<IMContactTable> tables = new ArrayList<>();
            for (IMUserData data : users) {
                if (data == null) {
                    continue;
                }
                IMContactTable table = new IMContactTable();
                table.uid = data.uid;
                table.sex = data.sex;
                table.UType = data.usersType;
                table.nickname = data.nickname;
                table.avatarUrl = data.avatarUrl;
                table.birthday = data.birthday;
                table.isMember = data.isMember;
                tables.add(table);
            }
            ImContactHelper.saveContacts(tables);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
