/*
 * Persists a batch of received notice packets and notifies the rest of the app. Each packet's
 * noticeMessage becomes a NoticeMessageTable row, the new rows are saved in one call, every
 * packet's sender profile goes to ChatSessionState.updateUsers, and then a ResetEvent is posted.
 */
package app.im.chat;

import com.belvinex.shejiao.db.table.NoticeMessageTable;
import com.belvinex.shejiao.im.bean.IMUserData;
import com.belvinex.shejiao.im.bean.MsgData;
import com.belvinex.shejiao.im.bean.NoticeMsgModel;

import java.util.ArrayList;
import java.util.List;

import app.db.dao.NoticeMessageDao;
import app.event.ResetEvent;

import org.greenrobot.eventbus.EventBus;

public class NoticeMessageSaver {
    public static NoticeMessageSaver instance;

    public static NoticeMessageSaver getInstance() {
        if (instance == null) {
            instance = new NoticeMessageSaver();
        }
        return instance;
    }

    /**
     * A null or empty list returns early with no event. A notice is skipped when its msgId is
     * already stored or appeared earlier in this batch, so two packets with msgId 9 produce one
     * row. Sender profiles are collected for every packet, duplicates included. Any exception,
     * such as one from a packet without noticeMessage, is logged and stops the whole batch before
     * anything is saved.
     */
    public void saveNoticeMessages(List<MsgData> list) {
        try {
            if (list == null || list.size() <= 0) {
                return;
            }

            List<NoticeMessageTable> messageTables = new ArrayList<>();
            List<IMUserData> users = new ArrayList<>();
            List msgIds = new ArrayList<>();

            for (MsgData value : list) {
                users.add(value.userData);

                NoticeMsgModel item = value.noticeMessage;
                if (!NoticeMessageDao.existsByMsgId(item.msgId) && !msgIds.contains(item.msgId)) {
                    msgIds.add(item.msgId);

                    NoticeMessageTable messageTable = new NoticeMessageTable();
                    messageTable.msgId = item.msgId;
                    messageTable.fromUid = item.fromUid;
                    messageTable.toUid = item.toUid;
                    messageTable.msgType = item.msgType;

                    // createTime is the local save time, while sendTime keeps the notice's own
                    // value.
                    messageTable.createTime = System.currentTimeMillis();
                    messageTable.sendTime = item.sendTime;
                    messageTable.content = item.content;
                    messageTable.dynamicId = item.dynamicId;
                    messageTable.dynamicCommentId = item.dynamicCommentId;
                    messageTable.image = item.image;

                    messageTable.isRead = false;

                    messageTables.add(messageTable);
                }
            }

            NoticeMessageDao.saveMessages(messageTables);

            ChatSessionState.getInstance().updateUsers(users);

            EventBus.getDefault().post(new ResetEvent());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
