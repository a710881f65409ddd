/*
 * Runs end-to-end chat flows between the app's IM stack, logged in as account a, and a second
 * account b driven by its own TIMClient, both connected to the IM relay that ApiServer starts on
 * the local host. startServers points the app's base URL and OSS endpoint preferences at the local
 * servers, creates both accounts and logs a in. It then registers for every EventBus event and
 * waits until both clients are ONLINE. stopServers tears all of this down and clears the static
 * singletons so the next test builds fresh ones. Tests drive the app through ImMessageSender, have
 * the peer send MsgData as JSON, or push packets as the system account 10000, and then poll with
 * await.
 */
package app.im.chat;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.belvinex.shejiao.db.table.ConversationTable;
import com.belvinex.shejiao.db.table.IMessageTable;
import com.belvinex.shejiao.im.bean.IMCommandData;
import com.belvinex.shejiao.im.bean.IMLoveBellData;
import com.belvinex.shejiao.im.bean.IMReadData;
import com.belvinex.shejiao.im.bean.IMRecallData;
import com.belvinex.shejiao.im.bean.IMUserData;
import com.belvinex.shejiao.im.bean.Imessage;
import com.belvinex.shejiao.im.bean.MsgData;
import com.belvinex.shejiao.im.bean.NoticeMsgModel;
import com.belvinex.shejiao.net.OSSFileUploadRequest;
import com.belvinex.shejiao.net.base.HttpRequest;
import com.belvinex.tim.TIMClient;
import com.belvinex.tim.listener.TIMMessageListener;
import com.belvinex.tim.model.TIMConnectHost;
import com.belvinex.tim.model.enums.TIMConnectStatus;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import apiserver.ApiServer;
import app.db.dao.AccountStatusChecker;
import app.db.dao.ContactDao;
import app.db.dao.ConversationDao;
import app.db.dao.ConversationLineDao;
import app.db.dao.DbTestBase;
import app.db.dao.ImContactHelper;
import app.db.dao.MessageDao;
import app.db.dao.NoticeMessageDao;
import app.event.ConversationEvent;
import app.event.ImConnectStatusEvent;
import app.event.MessageListEvent;
import manager.UserManager;
import ossserver.OssServer;
import util.PreferenceStore;

/**
 * The app (account A, its own IMClientManager, store and handlers) and a peer account B with its
 * own TIM client, both logged in to the relay that the API stand-in starts.
 */
public class ImMessageFlowTest extends DbTestBase {
    private ApiServer api;
    private OssServer oss;
    private ApiServer.Account a, b;
    private TIMClient peer;
    /**
     * The peer's listener fills this from another thread while the test thread reads it, hence the
     * copy-on-write list.
     */
    private final List<MsgData> peerReceived = new CopyOnWriteArrayList<>();
    /**
     * Every EventBus event the app posts while this test is registered, in the order posted.
     */
    private final List<Object> events = new CopyOnWriteArrayList<>();

    @Before
    public void startServers() throws Exception {
        api = new ApiServer().start();
        oss = new OssServer();
        PreferenceStore.putString(RuntimeEnvironment.getApplication(), HttpRequest.KEY_BASE_URL, api.baseUrl());
        PreferenceStore.putString(RuntimeEnvironment.getApplication(), OSSFileUploadRequest.KEY_OSS_ENDPOINT, oss.endpoint());
        a = api.addAccount("甲", "1", 1);
        b = api.addAccount("乙", "1", 2);
        a.users.wallet.coinNum = b.users.wallet.coinNum = 100; // the relay charges chat messages
        // a must be the login before IMClientManager.login, whose client takes the current user's
        // uid as its app account.
        UserManager.getInstance().setLoginModel(api.session(a));
        // Registering before the IM login lets the ONLINE status event be captured for the first
        // test.
        EventBus.getDefault().register(this);

        peer = loginPeer(api, b, peerReceived);
        IMClientManager.getInstance().login();
        // Every test starts with both connections ONLINE, or await fails after 10 s.
        await(() -> peer.getConnectStatus() == TIMConnectStatus.ONLINE
                && IMClientManager.getInstance().getClient().getConnectStatus() == TIMConnectStatus.ONLINE);
    }

    @After
    public void stopServers() {
        EventBus.getDefault().unregister(this);
        IMClientManager.getInstance().logout();
        IMClientManager.getInstance().release();
        // Clearing the static instance fields forces the next test to create a new IMClientManager
        // and ChatSessionState, so no client or open session id carries over.
        IMClientManager.instance = null;
        ChatSessionState.instance = null;
        LoveBellDialog.getInstance().dismiss();
        // later tests' screens must not log this account in to a relay that is gone
        UserManager.getInstance().logout();
        // The peer disconnects before the API and OSS servers stop.
        peer.destroy();
        api.stop();
        oss.stop();
    }

    /**
     * Subscribing to Object records every event type posted on the default bus, which the
     * assertions then filter by class.
     */
    @Subscribe
    public void onEvent(Object event) {
        events.add(event);
    }

    @Test
    public void loginFetchesTokenAndHostAndReportsOnline() {
        assertTrue(events.stream().anyMatch(e -> e instanceof ImConnectStatusEvent
                && ((ImConnectStatusEvent) e).status == TIMConnectStatus.ONLINE));
        // The app's client uses a's uid, as a string, as its account.
        assertEquals(uid(a), IMClientManager.getInstance().getClient().getAppAccount());
    }

    @Test
    public void textGoesToThePeerAndTurnsSentOnAck() {
        ImMessageSender.getInstance().sendChatMessage(text("m1", "你好"), b.users.uid);
        // The row is done when the peer holds the packet and the relay's acknowledgement has set
        // the stored status to 0.
        await(() -> peerReceived.size() == 1 && MessageDao.findByMsgId("m1").status == 0);
        MsgData got = peerReceived.get(0);
        assertEquals("msg", got.msgType);
        assertEquals("你好", got.imessage.content);
        // The packet carries a's uid as fromUid, although text set only sendUid and toAccount.
        assertEquals(a.users.uid, got.fromUid);
        assertTrue(MessageDao.findByMsgId("m1").isSend);
    }

    @Test
    public void textFromThePeerIsStoredInItsConversation() {
        peerSend(chat("p1", "在吗"));
        await(() -> MessageDao.findByMsgId("p1") != null);
        ConversationTable conversation = ConversationDao.findBySessionId(a.users.uid + "_" + b.users.uid);
        // A new conversation keyed a_b starts with unread 1 and the text as its preview.
        assertEquals(1, conversation.unread_count);
        assertEquals("在吗", conversation.content);
        IMessageTable row = MessageDao.findByMsgId("p1");
        assertFalse(row.isSend);
        assertEquals(conversation.id, row.conversation.getTargetId());
        assertTrue(events.stream().anyMatch(e -> e instanceof MessageListEvent
                && ((MessageListEvent) e).messages.get(0).msgId.equals("p1")));
        // the same packet again is not stored twice
        peerSend(chat("p1", "在吗"));
        peerSend(chat("p2", "?"));
        await(() -> MessageDao.findByMsgId("p2") != null);
        assertEquals(2, MessageDao.countByConversationId(conversation.id));
    }

    @Test
    public void incomingMessageOfTheOpenSessionIsReadAndNotCounted() {
        // Marking b's session key as the open one makes the incoming message read on arrival and
        // leaves unread at 0.
        ChatSessionState.getInstance().currentSessionId = UserScopedKey.buildKey(b.users.uid);
        peerSend(chat("p1", "在吗"));
        await(() -> MessageDao.findByMsgId("p1") != null);
        assertTrue(MessageDao.findByMsgId("p1").isRead);
        assertEquals(0, ConversationDao.findBySessionId(UserScopedKey.buildKey(b.users.uid)).unread_count);
    }

    @Test
    public void imageAndVoiceUploadFirstThenSendTheirUrl() throws Exception {
        // The UTF-8 content jpeg bytes is 10 bytes long, which is the fileSize checked at the end.
        File image = file("photo.jpg", "jpeg bytes");
        Imessage message = text("img", null);
        message.msgType = 1;
        message.localPath = image.getPath();
        ImMessageSender.getInstance().sendChatMessage(message, b.users.uid);
        File voice = file("say.amr", "amr bytes");
        Imessage voiceMessage = text("voice", null);
        voiceMessage.msgType = 2;
        voiceMessage.localPath = voice.getPath();
        ImMessageSender.getInstance().sendChatMessage(voiceMessage, b.users.uid);
        await(() -> peerReceived.size() == 2
                && MessageDao.findByMsgId("img").status == 0 && MessageDao.findByMsgId("voice").status == 0);
        for (String msgId : new String[]{"img", "voice"}) {
            IMessageTable row = MessageDao.findByMsgId(msgId);
            // OSS keys are placed under an image or voice prefix by message type.
            assertTrue(row.ossPath.startsWith(msgId.equals("img") ? "shejiao_v2/im/image/" : "shejiao_v2/im/voice/"));
            // The bucket must hold exactly the local file's bytes under the row's key.
            assertArrayEquals(Files.readAllBytes(new File(row.localPath).toPath()), oss.get("media-bucket", row.ossPath));
            MsgData sent = peerReceived.stream().filter(m -> m.imessage.msgId.equals(msgId)).findFirst().get();
            // The peer receives the public URL built from the bucket host and the key, and never
            // the sender's local path.
            assertEquals("https://media-bucket.example/" + row.ossPath, sent.imessage.fileUrl);
            assertNull(sent.imessage.localPath);
        }
        assertEquals(10, MessageDao.findByMsgId("img").fileSize);
    }

    @Test
    public void failedUploadIsMarkedAndResendUploadsAgain() throws Exception {
        Imessage message = text("img", null);
        message.msgType = 1;
        // The file does not exist yet, so the upload fails and status 4 is stored.
        message.localPath = new File(RuntimeEnvironment.getApplication().getCacheDir(), "later.png").getPath();
        ImMessageSender.getInstance().sendChatMessage(message, b.users.uid);
        await(() -> MessageDao.findByMsgId("img").status == 4);
        // Once the file exists, resending the stored row uploads again, sends it and ends at
        // status 0.
        file("later.png", "png");
        ImMessageSender.getInstance().sendStoredMessage(MessageDao.findByMsgId("img"), 1, b.users.uid);
        await(() -> MessageDao.findByMsgId("img").status == 0 && peerReceived.size() == 1);
    }

    @Test
    public void messageThatCouldNotGoOutIsResent() {
        IMClientManager.getInstance().logout();
        ImMessageSender.getInstance().sendChatMessage(text("m1", "稍后"), b.users.uid);
        // The client is logged out, so the send cannot leave; status 2 is already stored when
        // sendChatMessage returns, with no waiting.
        assertEquals(2, MessageDao.findByMsgId("m1").status);
        IMClientManager.getInstance().login();
        await(() -> IMClientManager.getInstance().getClient().getConnectStatus() == TIMConnectStatus.ONLINE);
        ImMessageSender.getInstance().sendStoredMessage(MessageDao.findByMsgId("m1"), 1, b.users.uid);
        await(() -> MessageDao.findByMsgId("m1").status == 0 && peerReceived.size() == 1);
        assertEquals("稍后", peerReceived.get(0).imessage.content);
    }

    @Test
    public void sendToAnUnknownAccountIsRefusedOnAck() {
        // No account 99999 exists on the relay, so the acknowledgement fails and status 3 is
        // stored.
        ImMessageSender.getInstance().sendChatMessage(text("m1", "喂"), 99999);
        await(() -> MessageDao.findByMsgId("m1").status == 3);
    }

    @Test
    public void memberSendsFreeAndPayModelOneSpendsFreeMessagesThenIsRefused() {
        // A member with zero coins still gets m1 through.
        a.users.wallet.coinNum = 0;
        a.users.isMember = true;
        ImMessageSender.getInstance().sendChatMessage(text("m1", "会员"), b.users.uid);
        await(() -> MessageDao.findByMsgId("m1").status == 0);
        a.users.isMember = false;
        // Pay model 1 with one free message: m2 spends it, taking the account's freeCount from 1
        // to 0. m3 is refused with status 3, so only two packets reach b.
        a.users.chatPayModel = 1;
        a.freeCount = 1;
        ImMessageSender.getInstance().sendChatMessage(text("m2", "免费"), b.users.uid);
        ImMessageSender.getInstance().sendChatMessage(text("m3", "没了"), b.users.uid);
        await(() -> MessageDao.findByMsgId("m3").status == 3 && peerReceived.size() == 2);
        assertEquals(0, MessageDao.findByMsgId("m2").status);
        assertEquals(0, a.freeCount);
        // the system account chats free
        Imessage system = text("m4", "客服");
        system.toAccount = 10000;
        ImMessageSender.getInstance().sendChatMessage(system, 10000);
        await(() -> MessageDao.findByMsgId("m4").status == 0);
    }

    @Test
    public void firstMessageOfAConversationAddsThePublishTipOnce() {
        ImMessageSender.getInstance().sendChatMessage(text("m1", "一"), b.users.uid);
        ImMessageSender.getInstance().sendChatMessage(text("m2", "二"), b.users.uid);
        await(() -> peerReceived.size() == 2);
        long conversationId = MessageDao.findByMsgId("m1").conversation.getTargetId();
        // Two sends, yet the conversation holds exactly one local message of type 101.
        assertEquals(1, MessageDao.listByConversationAndType(conversationId, 101).size());
    }

    @Test
    public void messageToABlockingPeerStaysLocalWithATip() {
        Imessage blocked = text("m1", "喂");
        // Status 7 keeps the message local: it never reaches b, and the conversation gets a type-7
        // row with the tips string.
        blocked.status = 7;
        ImMessageSender.getInstance().sendChatMessage(blocked, b.users.uid);
        ImMessageSender.getInstance().sendChatMessage(text("m2", "再试"), b.users.uid);
        await(() -> peerReceived.size() == 1);
        assertEquals("m2", peerReceived.get(0).imessage.msgId);
        long conversationId = MessageDao.findByMsgId("m1").conversation.getTargetId();
        assertEquals(RuntimeEnvironment.getApplication().getString(com.belvinex.shejiao.R.string.im_message_center_tips_01),
                MessageDao.listByConversationAndType(conversationId, 7).get(0).content);
    }

    @Test
    public void loginAsAnotherAccountReplacesTheClient() {
        TIMClient old = IMClientManager.getInstance().getClient();
        // Logging in as b while a's client is live must take the old client OFFLINE and make b's
        // uid the app account.
        UserManager.getInstance().setLoginModel(api.session(b));
        IMClientManager.getInstance().login();
        await(() -> IMClientManager.getInstance().getClient().getConnectStatus() == TIMConnectStatus.ONLINE);
        assertEquals(uid(b), IMClientManager.getInstance().getClient().getAppAccount());
        assertEquals(TIMConnectStatus.OFFLINE, old.getConnectStatus());
    }

    @Test
    public void readReceiptMarksMySentMessagesRead() {
        ImMessageSender.getInstance().sendChatMessage(text("m1", "你好"), b.users.uid);
        await(() -> MessageDao.findByMsgId("m1").status == 0);
        // The acknowledgement alone leaves msgIsRead false. Only b's read packet from b to a sets
        // it and posts a ConversationEvent.
        assertFalse(MessageDao.findByMsgId("m1").msgIsRead);
        MsgData read = envelope("read");
        read.readData = new IMReadData();
        read.readData.fromUid = b.users.uid;
        read.readData.toUid = a.users.uid;
        peerSend(read);
        await(() -> MessageDao.findByMsgId("m1").msgIsRead);
        assertTrue(events.stream().anyMatch(e -> e instanceof ConversationEvent));
    }

    @Test
    public void recallMarksTheMessageAndLowersUnread() {
        peerSend(chat("p1", "说错了"));
        await(() -> MessageDao.findByMsgId("p1") != null);
        MsgData recall = envelope("recall");
        recall.recallData = new IMRecallData();
        recall.recallData.msgId = "p1";
        peerSend(recall);
        await(() -> MessageDao.findByMsgId("p1").isRecall);
        // Recalling the only unread message takes the conversation's unread count from 1 back to
        // 0.
        assertEquals(0, ConversationDao.findBySessionId(UserScopedKey.buildKey(b.users.uid)).unread_count);
    }

    @Test
    public void commandsDoWhatTheHandlerSays() throws Exception {
        peerSend(chat("p1", "将被删除"));
        await(() -> MessageDao.findByMsgId("p1") != null);
        // The coin and nickname changes are made on the server-side account, so the app's user
        // reaches 77 and the new nickname only through these commands.
        a.users.wallet.coinNum = 77;
        push(command("PAY_COIN", ""));
        await(() -> UserManager.getInstance().getUser().wallet.coinNum == 77);
        a.users.nickname = "甲改";
        push(command("UPDATE_USER", ""));
        await(() -> "甲改".equals(UserManager.getInstance().getUser().nickname));
        // Commands carry JSON content, except IMSG_DELETE, whose content is a msgId. Waiting for
        // p1 to be deleted, which is pushed last, is taken as all earlier commands having been
        // handled.
        push(command("CONVERSATION_LINE", "{\"id\":5,\"sendUid\":" + a.users.uid + ",\"receiveUid\":" + b.users.uid + "}"));
        push(command("FOLLOW_USERS_CONTACTS", "{\"id\":7,\"uid\":" + b.users.uid + ",\"nickname\":\"乙\"}"));
        push(command("FANS_PRAISE_CHANGE", "{\"followedNum\":3,\"praiseNum\":4}"));
        push(command("BE_BLACKLIST", "{\"id\":9,\"suid\":" + b.users.uid + ",\"ruid\":" + a.users.uid + ",\"isBlack\":true}"));
        push(command("IMSG_DELETE", "p1"));
        await(() -> MessageDao.findByMsgId("p1") == null);
        assertEquals(5, ConversationLineDao.findByReceiveUid(b.users.uid).id);
        assertEquals("乙", ContactDao.findContact(b.users.uid).nickname);
        assertEquals(3, UserManager.getInstance().getUser().followedNum);
        assertTrue(AccountStatusChecker.isBlacklistedBy(b.users.uid));
        // the deleted message no longer stands as the conversation's last one
        assertEquals("", ConversationDao.findBySessionId(UserScopedKey.buildKey(b.users.uid)).content);
    }

    @Test
    public void noticesAreSavedOnceEach() throws Exception {
        MsgData notice = envelope("notice");
        notice.noticeMessage = new NoticeMsgModel();
        notice.noticeMessage.msgId = "n1";
        notice.noticeMessage.toUid = a.users.uid;
        notice.noticeMessage.content = "赞了你的动态";
        // The same n1 packet pushed twice leaves one row and n2 adds a second, so 2 unread. b's
        // profile from userData is saved as an IM contact.
        push(notice);
        push(notice);
        notice.noticeMessage.msgId = "n2";
        push(notice);
        await(() -> NoticeMessageDao.existsByMsgId("n2"));
        assertEquals(2, NoticeMessageDao.countUnread());
        assertEquals("乙", ImContactHelper.findContact(b.users.uid).nickname);
    }

    @Test
    public void staleLoveBellIsNotShown() {
        // A resumed activity is up so a love bell could show. The bell's timestamp is 20 s old,
        // and waiting for p1, which is sent after it, lets the dialog field be checked after the
        // bell packet.
        ActivityController<AppCompatActivity> screen = Robolectric.buildActivity(AppCompatActivity.class).setup();
        peerSend(loveBell(System.currentTimeMillis() - 20000));
        peerSend(chat("p1", "过期"));
        await(() -> MessageDao.findByMsgId("p1") != null);
        assertNull(LoveBellDialog.getInstance().dialog);
        screen.pause().stop().destroy();
    }

    // helpers

    /** A TIM client of its own for the account, logged in to the relay, recording what reaches it. */
    public static TIMClient loginPeer(ApiServer api, ApiServer.Account account, List<MsgData> received) {
        // Logs in with the relay's appid and the account uid as a string. The host fetcher always
        // points at the local relay port, and the token fetcher asks the relay to issue a token.
        TIMClient client = TIMClient.newInstance(api.config.imAppid, uid(account));
        client.addHostFetcher(() -> {
            TIMConnectHost host = new TIMConnectHost();
            host.host = "127.0.0.1";
            host.port = api.imServer.port();
            return host;
        });
        client.addTokenFetcher(() -> api.imServer.issueToken(uid(account)));
        client.addMessageListener(new TIMMessageListener() {
            @Override
            public void onReceive(List<byte[]> payloads) {
                // Each payload is UTF-8 JSON parsed into MsgData on the client's thread, which is
                // why callers pass a thread-safe list.
                for (byte[] p : payloads) received.add(new Gson().fromJson(new String(p, StandardCharsets.UTF_8), MsgData.class));
            }

            @Override
            public void onSendAck(String packetId, boolean success) {
            }
        });
        // Callers wait for ONLINE with await before relying on the connection.
        client.login();
        return client;
    }

    private static String uid(ApiServer.Account account) {
        return String.valueOf(account.users.uid);
    }

    /**
     * An outgoing chat from a to b with status 1; tests override the status, for example with 7,
     * before sending.
     */
    private Imessage text(String msgId, String content) {
        Imessage message = new Imessage();
        message.msgId = msgId;
        message.content = content;
        message.toAccount = b.users.uid;
        message.sendUid = a.users.uid;
        message.status = 1;
        return message;
    }

    /**
     * A packet header from b to a stamped with the current time, carrying b's uid and nickname as
     * userData.
     */
    private MsgData envelope(String msgType) {
        MsgData data = new MsgData();
        data.msgType = msgType;
        data.timestamp = System.currentTimeMillis();
        data.fromUid = b.users.uid;
        data.toUid = a.users.uid;
        data.userData = new IMUserData();
        data.userData.uid = b.users.uid;
        data.userData.nickname = "乙";
        return data;
    }

    private MsgData chat(String msgId, String content) {
        MsgData data = envelope("msg");
        data.imessage = new Imessage();
        data.imessage.msgId = msgId;
        data.imessage.content = content;
        data.imessage.toAccount = a.users.uid;
        data.imessage.sendUid = b.users.uid;
        return data;
    }

    private MsgData command(String command, String content) {
        MsgData data = envelope("command");
        data.commandData = new IMCommandData();
        data.commandData.command = command;
        data.commandData.content = content;
        return data;
    }

    private MsgData loveBell(long timestamp) {
        MsgData data = envelope("loveBell");
        data.timestamp = timestamp;
        data.loveBellData = new IMLoveBellData();
        data.loveBellData.uid = b.users.uid;
        return data;
    }

    private void peerSend(MsgData data) {
        // Sent through the relay as b, addressed to a's uid.
        peer.sendMessage(uid(a), new Gson().toJson(data).getBytes(StandardCharsets.UTF_8));
    }

    /** A packet from the server itself (system account 10000). */
    private void push(MsgData data) throws Exception {
        // fromUid is set to 10000 on the packet itself, and the relay also pushes it as account
        // 10000.
        data.fromUid = 10000;
        api.imServer.push("10000", uid(a), new Gson().toJson(data).getBytes(StandardCharsets.UTF_8));
    }

    private static File file(String name, String content) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Files.write(file.toPath(), content.getBytes(StandardCharsets.UTF_8));
        return file;
    }

    /**
     * Polls every 20 ms for up to 10 s, idling the main looper first on each round so posted
     * callbacks run before the condition is read. It throws AssertionError when time runs out.
     */
    private static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }
}
