/*
 * Tests MessageDao and ConversationDao on a real store. It covers paging by send time, lookups by
 * msgId and by OSS path, unread counts, read marks, content search grouped by conversation, and
 * rebuilding a conversation's last message. It also covers what acknowledging a packet does to a
 * message's status, the coins and the free-message count. The conversation and message helpers
 * save straight through the DAOs, so every object they return already has an id. The instance is
 * registered with EventBus only inside the acknowledgement test, where it collects
 * ChatMessageEvents.
 */
package app.db.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.belvinex.shejiao.db.table.ConversationTable;
import com.belvinex.shejiao.db.table.IMessageTable;
import com.belvinex.shejiao.model.FullSearchIMessageModel;
import com.belvinex.shejiao.model.UsersModel;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;

import app.core.AppConfig;
import app.event.ChatMessageEvent;
import manager.ChatPayConfig;

public class MessageDaoTest extends DbTestBase {

    /**
     * The session id is userId_peer, the same key that findBySessionId reads below.
     */
    static ConversationTable conversation(int userId, int peer) {
        ConversationTable conversation = new ConversationTable();
        conversation.user_id = userId;
        conversation.to_account = peer;
        conversation.session_id = userId + "_" + peer;
        ConversationDao.update(conversation);
        return conversation;
    }

    static IMessageTable message(ConversationTable conversation, String msgId, long sendTime) {
        IMessageTable message = new IMessageTable();
        message.msgId = msgId;
        message.sendTime = sendTime;
        message.content = "text " + msgId;
        message.conversation.setTarget(conversation);
        MessageDao.saveMessage(message);
        return message;
    }

    static String ids(List<IMessageTable> messages) {
        StringBuilder ids = new StringBuilder();
        for (IMessageTable message : messages) ids.append(message.msgId);
        return ids.toString();
    }

    @Test
    public void pagesMessagesAroundAReferenceTime() {
        ConversationTable conversation = conversation(1001, 2001);
        ConversationTable other = conversation(1001, 2002);
        // saved out of time order
        for (String id : new String[]{"c", "a", "e", "b", "d"}) message(conversation, id, (id.charAt(0) - 'a' + 1) * 100L);
        // x at 150 falls inside the query windows but belongs to another conversation, so it must
        // never appear.
        message(other, "x", 150);

        // the 2 newest strictly before 400, oldest first
        assertEquals("bc", ids(MessageDao.listMessagesBefore(conversation.id, 2, 400)));
        // With a limit above the count, all three older messages a, b and c come back.
        assertEquals("abc", ids(MessageDao.listMessagesBefore(conversation.id, 20, 400)));
        // strictly after 300, oldest first
        assertEquals("de", ids(MessageDao.listMessagesAfter(conversation.id, 300)));
        assertEquals("e", MessageDao.findLatestByConversationId(conversation.id).msgId);
    }

    @Test
    public void findsCountsMarksAndSearchesMessages() {
        ConversationTable conversation = conversation(1001, 2001);
        ConversationTable second = conversation(1001, 2002);
        ConversationTable notMine = conversation(1009, 2001);
        IMessageTable sent = message(conversation, "m1", 100);
        // Changes made after the first save need a second saveMessage, which updates the same row
        // because sent now has an id.
        sent.isSend = true;
        sent.isRead = true;
        sent.ossPath = "shejiao_v2/im/image/k1.jpg";
        MessageDao.saveMessage(sent);
        message(conversation, "m2", 200);
        message(second, "m3", 300);
        message(notMine, "m4", 400);

        assertEquals("m1", MessageDao.findByOssPath("shejiao_v2/im/image/k1.jpg").msgId);
        assertEquals(200, MessageDao.findByMsgId("m2").sendTime);
        assertNull(MessageDao.findByMsgId("m9"));
        // Only m2 counts as unread: m1 is marked read, and m3 belongs to another conversation.
        assertEquals(1, MessageDao.countUnread(conversation.id));

        // a read receipt marks only my sent messages of that conversation
        MessageDao.markReadByConversation(conversation.id, true);
        assertEquals(true, MessageDao.findByMsgId("m1").msgIsRead);
        assertEquals(false, MessageDao.findByMsgId("m2").msgIsRead);

        // across my conversations only, one result per conversation with hits
        List<FullSearchIMessageModel> found = MessageDao.searchContent("text m");
        // The first result holds m1 and m2 and the second is the second conversation with m3;
        // notMine's m4 is left out.
        assertEquals(2, found.size());
        assertEquals(2, found.get(0).iMessages.size());
        assertEquals(second.id, found.get(1).conversation.id);
    }

    /**
     * Filled by onEvent while this instance is registered with EventBus.
     */
    final List<ChatMessageEvent> events = new ArrayList<>();

    @Subscribe
    public void onEvent(ChatMessageEvent event) {
        events.add(event);
    }

    // utilcode's lifecycle tracker (AppUtils.isAppForeground) counts activities of every earlier
    // test in this sandbox, so the state is set on it directly
    static void setBackground(boolean background) {
        // Reflection failures become AssertionError, so the test stops rather than running with
        // the wrong foreground state.
        try {
            Class<?> tracker = Class.forName("com.blankj.utilcode.util.UtilsActivityLifecycleImpl");
            Field instance = tracker.getDeclaredField("INSTANCE");
            Field state = tracker.getDeclaredField("mIsBackground");
            instance.setAccessible(true);
            state.setAccessible(true);
            state.setBoolean(instance.get(null), background);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void acknowledgingAPacketSetsItsStatusAndChargesThePayModel() {
        ConversationTable conversation = conversation(1001, 2001);
        IMessageTable text = message(conversation, "m1", 100);
        text.packetId = "p1";
        text.status = 1;
        IMessageTable tip = message(conversation, "m2", 200);
        tip.packetId = "p2";
        tip.msgType = 7;
        MessageDao.saveMessages(Arrays.asList(text, tip));
        UsersModel user = login(1001);
        // 10 coins and a price of 3 set up the charge: one charged acknowledgement leaves 10 − 3 =
        // 7.
        user.wallet.coinNum = 10;
        AppConfig.getInstance().getConfig().setMsgCoinPrice(3);
        // Registering here lets onEvent collect the ChatMessageEvent that the acknowledgement
        // posts.
        EventBus.getDefault().register(this);

        // pay model 0: nothing is charged while the app is in the foreground
        setBackground(false);
        MessageDao.updateStatusByPacketId("p1", 0);
        assertEquals(10, user.wallet.coinNum);
        // in the background the price comes off the coins
        setBackground(true);
        // The same packet again, now in the background: status becomes 0, the first event carries
        // m1, and the coins drop from 10 to 7.
        MessageDao.updateStatusByPacketId("p1", 0);
        assertEquals(0, MessageDao.findByMsgId("m1").status);
        assertEquals("m1", events.get(0).table.msgId);
        assertEquals(7, user.wallet.coinNum);
        // only message types 0-4 are charged
        MessageDao.updateStatusByPacketId("p2", 0);
        // p2 is msgType 7, so the coins stay at 7.
        assertEquals(7, user.wallet.coinNum);

        // pay model 1, not a member: one free message less, not below 0
        user.chatPayModel = 1;
        ChatPayConfig.getInstance().setFreeCount(1);
        // With freeCount 1, the first acknowledgement takes it from 1 to 0 and the second leaves
        // it at 0.
        MessageDao.updateStatusByPacketId("p1", 0);
        MessageDao.updateStatusByPacketId("p1", 0);
        assertEquals(0, ChatPayConfig.getInstance().getFreeCount());
        // a failed send is not charged
        ChatPayConfig.getInstance().setFreeCount(5);
        // Status 3 is stored, but the free count stays at 5.
        MessageDao.updateStatusByPacketId("p1", 3);
        assertEquals(5, ChatPayConfig.getInstance().getFreeCount());
        assertEquals(3, MessageDao.findByMsgId("m1").status);
        // Reset so that later tests in this sandbox see the foreground state.
        setBackground(false);
        EventBus.getDefault().unregister(this);
    }

    @Test
    public void sumsUnreadOfMyConversationsAndRebuildsTheLastMessage() {
        ConversationTable conversation = conversation(1001, 2001);
        conversation.unread_count = 2;
        ConversationDao.update(conversation);
        ConversationTable second = conversation(1001, 2002);
        second.unread_count = 3;
        ConversationDao.update(second);
        ConversationTable notMine = conversation(1009, 2001);
        notMine.unread_count = 4;
        ConversationDao.update(notMine);
        // 2 + 3 = 5; 1009's 4 unread are not added.
        assertEquals(5, ConversationDao.countUnread());

        message(conversation, "m1", 100);
        IMessageTable last = message(conversation, "m2", 200);
        // Once m2 is deleted, updateLastMessage takes the newest remaining message, m1, with
        // content text m1 and send_time 100.
        MessageDao.deleteById(last.id);
        ConversationDao.updateLastMessage(conversation.id);
        ConversationTable rebuilt = ConversationDao.findBySessionId("1001_2001");
        assertEquals("text m1", rebuilt.content);
        assertEquals(100, rebuilt.send_time);
    }
}
