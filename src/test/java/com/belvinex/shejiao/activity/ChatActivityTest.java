/*
 * Runs ChatActivity end to end under Robolectric against a fresh API server for each test, with
 * account A logged in and peer B's IM client collecting what reaches it in peerReceived. Each test
 * seeds rows through the DAOs, opens the screen with a to_account extra and then checks the
 * activity's fields, its RecyclerView rows, the latest dialog or toast, the next started intent
 * and what B received. Work that crosses threads is observed through await, which drains the main
 * looper and polls. Teardown destroys the last opened activity and nulls the IMClientManager,
 * LoveBellDialog and ChatSessionState singletons so the next test builds its own.
 */
package com.belvinex.shejiao.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.belvinex.shejiao.R;
import com.belvinex.shejiao.db.table.BeBlacklistTable;
import com.belvinex.shejiao.db.table.ConversationTable;
import com.belvinex.shejiao.db.table.IMessageTable;
import com.belvinex.shejiao.dialog.CoinTopupBottomSheetDialog;
import com.belvinex.shejiao.dialog.MemberBottomSheetDialog;
import com.belvinex.shejiao.dialog.OKBottomDialog;
import com.belvinex.shejiao.im.bean.IMLoveBellData;
import com.belvinex.shejiao.im.bean.Imessage;
import com.belvinex.shejiao.im.bean.MsgData;
import com.belvinex.shejiao.net.base.HttpRequest;
import com.belvinex.tim.TIMClient;
import com.belvinex.tim.model.enums.TIMConnectStatus;
import com.google.gson.Gson;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import apiserver.ApiServer;
import inputmode.InputEditMode;
import app.core.AppConfig;
import app.db.dao.AccountStatusChecker;
import app.db.dao.ConversationDao;
import app.db.dao.DbTestBase;
import app.db.dao.ImContactHelper;
import app.db.dao.MessageDao;
import app.event.ChatMessageEvent;
import app.event.ConversationEvent;
import app.event.MessageListEvent;
import app.event.StringEvent;
import app.event.TextEvent;
import app.im.chat.ChatSessionState;
import app.im.chat.IMClientManager;
import app.im.chat.ImMessageFlowTest;
import app.im.chat.LoveBellDialog;
import app.im.chat.UserScopedKey;
import manager.ChatPayConfig;
import manager.UserManager;
import util.PreferenceStore;

/**
 * The chat screen as account A, with peer account B on the same API stand-in and IM relay (B's own
 * TIM client records what reaches it).
 */
public class ChatActivityTest extends DbTestBase {
    private ApiServer api;
    private ApiServer.Account a, b;
    private TIMClient peer;
    /**
     * B's client appends to this list from its own thread while the test thread streams it, so it
     * must be a concurrent list.
     */
    private final List<MsgData> peerReceived = new CopyOnWriteArrayList<>();
    /**
     * Replaced by each open; a test that reopens the screen destroys the previous activity first,
     * because only the latest one is torn down in stopServers.
     */
    private ActivityController<ChatActivity> controller;

    @Before
    public void startServers() {
        try {
            // @Before cannot declare the checked exception that start throws, so it is rethrown
            // unchecked.
            api = new ApiServer().start();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        // Must come before A's login and the IM login below, so they talk to this server instead
        // of a leftover URL.
        PreferenceStore.putString(RuntimeEnvironment.getApplication(), HttpRequest.KEY_BASE_URL, api.baseUrl());
        a = api.addAccount("甲", "1", 1);
        b = api.addAccount("乙", "1", 2);
        // The default balance is 100 coins; tests that need another amount change it on the
        // server's account before opening the screen.
        a.users.wallet.coinNum = 100;
        UserManager.getInstance().setLoginModel(api.session(a));
        // B's client logs in on the same relay, and every message it receives is appended to
        // peerReceived.
        peer = ImMessageFlowTest.loginPeer(api, b, peerReceived);
        // a client left by an earlier test class is not reused
        IMClientManager.instance = null;
        // Login is asynchronous, so the await below holds the test until both clients report
        // ONLINE; without it, early sends or receipts could be lost.
        IMClientManager.getInstance().login();
        await(() -> peer.getConnectStatus() == TIMConnectStatus.ONLINE
                && IMClientManager.getInstance().getClient().getConnectStatus() == TIMConnectStatus.ONLINE);
    }

    @After
    public void stopServers() {
        // The controller is null when a test never opened the screen.
        if (controller != null) controller.pause().stop().destroy();
        // Logout, release and the nulled singletons go in this order so a later test class gets a
        // fresh client instead of a released one.
        IMClientManager.getInstance().logout();
        IMClientManager.getInstance().release();
        IMClientManager.instance = null;
        LoveBellDialog.instance = null;
        ChatSessionState.instance = null;
        peer.destroy();
        api.stop();
    }

    @Test
    public void badAccountShowsTheErrorDialogThatClosesTheScreen() {
        // With no to_account extra the screen has no valid peer and shows the account-error
        // dialog.
        ChatActivity activity = open(new Intent());
        OKBottomDialog dialog = (OKBottomDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.users_account_error), ((TextView) dialog.findViewById(R.id.content)).getText().toString());
        dialog.findViewById(R.id.ok).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void openRefreshesProfilesTitleAndPayInfo() {
        // The price and the balance are set on the server, so the asserts below that read 60 and
        // 25 through the app's own singletons show that opening the screen refreshed them from the
        // server.
        api.config.msgCoinPrice = 25;
        a.users.wallet.coinNum = 60;
        ChatActivity activity = openChat(b.users.uid);
        await(() -> activity.conversationInfo != null && "乙".contentEquals(activity.titleView.getText()));
        // our own profile is always kept, the peer's only for a contact or an existing conversation
        assertEquals("甲", ImContactHelper.findContact(a.users.uid).nickname);
        // B has no conversation and is not a contact, so only A's profile is stored.
        assertNull(ImContactHelper.findContact(b.users.uid));
        assertEquals(60, UserManager.getInstance().getUser().wallet.coinNum);
        assertEquals(25, ChatPayConfig.getInstance().getCoinPrice());
        assertEquals(25, AppConfig.getInstance().getConfig().getMsgCoinPrice());
        assertEquals(b.users.uid, activity.getTargetUid());
    }

    @Test
    public void peerWithAConversationIsSavedAsContact() {
        // Even a conversation with 0 unread makes B a known peer whose profile is stored.
        conversation(0);
        ChatActivity activity = openChat(b.users.uid);
        await(() -> ImContactHelper.findContact(b.users.uid) != null);
        assertEquals("乙", activity.titleView.getText().toString());
    }

    @Test
    public void failedPayInfoIsRetriedUpToThreeRequests() throws Exception {
        // 99999 is a uid that no account was added for, so every pay-info request fails.
        ChatActivity activity = openChat(99999);
        // The 300 ms wait and the drain give a fourth retry time to happen; the count staying at 3
        // shows the limit.
        await(() -> activity.infoRequestCount == 3);
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, activity.infoRequestCount);
        assertNull(activity.conversationInfo);
    }

    @Test
    public void firstPageShowsTheTwentyNewestAndPullingLoadsOlder() throws Exception {
        ConversationTable conversation = conversation(0);
        // Rows m0 to m24, one minute apart, m0 the oldest.
        List<IMessageTable> rows = messages(conversation, 25);
        ChatActivity activity = openChat(b.users.uid);
        // A page is 20 rows, so from 25 rows the first page holds m5 to m24, oldest first; the
        // pull adds the five older rows m0 to m4 in front.
        assertEquals(20, activity.messages.size());
        assertEquals(rows.get(5).msgId, activity.messages.get(0).msgId);
        assertEquals(rows.get(24).msgId, activity.messages.get(19).msgId);
        pull(activity);
        assertEquals(25, activity.messages.size());
        assertEquals(rows.get(0).msgId, activity.messages.get(0).msgId);
        // The oldest loaded row shows its time header.
        assertTrue(activity.messages.get(0).isTimeShow);
        // a re-init notice reloads the newest page, and a pull brings the oldest five in again
        EventBus.getDefault().post(new StringEvent(activity.sessionId));
        assertEquals(20, activity.messages.size());
        pull(activity);
        assertEquals(25, activity.messages.size());
    }

    /** The refresh layout's own pull (it refuses while no more data is set). */
    private static void pull(ChatActivity activity) {
        // autoLoadMore returns false when the layout refuses, for example while no-more-data is
        // set, so the assert fails instead of silently loading nothing.
        assertTrue(activity.binding.refreshLayout.autoLoadMore());
        // the pull's animations run frame by frame
        for (int i = 0; i < 20; i++) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    @Test
    public void searchHitOpensFromThatMessageOn() throws Exception {
        List<IMessageTable> rows = messages(conversation(0), 25);
        // to_top_imessage_id takes the row's database id, not its msgId.
        Intent intent = new Intent().putExtra("to_account", b.users.uid).putExtra("to_top_imessage_id", rows.get(10).id);
        ChatActivity activity = open(intent);
        // Opening from row 10 shows rows 10 to 24, that is 15 rows, fewer than a page of 20.
        assertEquals(15, activity.messages.size());
        assertEquals(rows.get(10).msgId, activity.messages.get(0).msgId);
        // fewer newer messages than a page: the older ones before the hit can still be pulled in
        Field noMoreData = SmartRefreshLayout.class.getDeclaredField("mFooterNoMoreData");
        noMoreData.setAccessible(true);
        assertFalse(noMoreData.getBoolean(activity.binding.refreshLayout));
    }

    @Test
    public void openMarksTheConversationReadAndSendsAReceipt() {
        // Two unread messages, which opening the screen must clear.
        ConversationTable conversation = conversation(2);
        messages(conversation, 2);
        openChat(b.users.uid);
        // The read receipt reaching B marks the point after which the local unread count and read
        // flags are checked.
        await(() -> peerReceived.stream().anyMatch(m -> "read".equals(m.msgType)));
        assertEquals(0, ConversationDao.findBySessionId(conversation.session_id).unread_count);
        for (IMessageTable row : MessageDao.listByConversationId(conversation.id)) assertTrue(row.isRead);
        MsgData read = peerReceived.stream().filter(m -> "read".equals(m.msgType)).findFirst().get();
        assertEquals(a.users.uid, read.readData.fromUid);
        assertEquals(b.users.uid, read.readData.toUid);
    }

    @Test
    public void sentTextReachesThePeerAndShowsItsRow() {
        ChatActivity activity = openChat(b.users.uid);
        await(() -> activity.conversationInfo != null);
        EditText input = activity.findViewById(R.id.chat_input);
        input.setText("你好");
        activity.findViewById(R.id.chat_send).performClick();
        await(() -> peerReceived.stream().anyMatch(m -> m.imessage != null && "你好".equals(m.imessage.content)));
        // The input is cleared once the send has gone through.
        assertEquals("", input.getText().toString());
        // the sent row, then the invitation to publish that a first message adds
        await(() -> activity.messages.size() == 2);
        assertEquals("你好", ((TextView) row(activity, 0).findViewById(R.id.message_text)).getText().toString());
        // The second row, with msgType 101, is the invitation to publish that a first message
        // adds.
        assertEquals(101, activity.messages.get(1).msgType);
    }

    @Test
    public void textToAPeerWhoBlockedUsStaysHereWithATip() throws Exception {
        // A blacklist row with B as suid and A as ruid, saved locally before the screen opens.
        BeBlacklistTable blocked = new BeBlacklistTable();
        blocked.suid = b.users.uid;
        blocked.ruid = a.users.uid;
        blocked.isBlack = true;
        AccountStatusChecker.saveBeBlacklist(blocked);
        ChatActivity activity = openChat(b.users.uid);
        await(() -> activity.conversationInfo != null);
        EditText input = activity.findViewById(R.id.chat_input);
        input.setText("你好");
        activity.findViewById(R.id.chat_send).performClick();
        await(() -> activity.messages.stream().anyMatch(m -> m.msgType == 7));
        assertEquals(7, activity.messages.get(0).status);
        // The 300 ms wait gives a stray send time to arrive; B must still have received no text.
        Thread.sleep(300);
        assertFalse(peerReceived.stream().anyMatch(m -> m.imessage != null));
    }

    @Test
    public void eachSendIsGatedByIdentityPayModelAndThrottle() {
        ChatActivity activity = openChat(b.users.uid);
        await(() -> activity.conversationInfo != null);
        // forced identity verification comes first
        UserManager.getInstance().getUser().forciblyIdentityVerified = true;
        assertFalse(activity.checkSendPermission());
        assertEquals(IdentityVerifiedCenterActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        UserManager.getInstance().getUser().forciblyIdentityVerified = false;
        // pay model 0: coins against the price, else the coin sheet
        UserManager.getInstance().getUser().wallet.coinNum = ChatPayConfig.getInstance().getCoinPrice() - 1;
        assertFalse(activity.checkSendPermission());
        assertTrue(ShadowDialog.getLatestDialog() instanceof CoinTopupBottomSheetDialog);
        UserManager.getInstance().getUser().wallet.coinNum = ChatPayConfig.getInstance().getCoinPrice();
        assertTrue(activity.checkSendPermission());
        // pay model 1: membership or free messages, else the membership sheet
        UserManager.getInstance().getUser().chatPayModel = 1;
        // Under pay model 1, zero free messages with no membership fails and one free message
        // passes.
        ChatPayConfig.getInstance().setFreeCount(0);
        assertFalse(activity.checkSendPermission());
        assertTrue(ShadowDialog.getLatestDialog() instanceof MemberBottomSheetDialog);
        ChatPayConfig.getInstance().setFreeCount(1);
        assertTrue(activity.checkSendPermission());
        // throttled by the server: the tip, no send
        activity.conversationInfo.frequentThawTime = System.currentTimeMillis() + 60000;
        assertFalse(activity.checkSendPermission());
        // The toast is posted to the main looper, so it is drained before the toast text is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.conversationInfo.frequentSendMsgTips, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void eachTextIsPaidOnTheServerAndOneItCannotPayFails() {
        // With 25 coins and a price of 10 per text, as the sheet text checked later shows, two
        // texts cost 20 and leave 5, so the third cannot be paid.
        a.users.wallet.coinNum = 25;
        ChatActivity activity = openChat(b.users.uid);
        await(() -> activity.conversationInfo != null);
        EditText input = activity.findViewById(R.id.chat_input);
        // The three sends are clicked back to back without waiting between them.
        for (String text : new String[]{"一", "二", "三"}) {
            input.setText(text);
            activity.findViewById(R.id.chat_send).performClick();
        }
        // Waits until B has received exactly two texts and the third row locally has status 3.
        await(() -> peerReceived.stream().filter(m -> m.imessage != null).count() == 2
                && activity.messages.stream().anyMatch(m -> "三".equals(m.content) && m.status == 3));
        // The server debited the wallet itself: 25 minus 2 × 10 leaves 5.
        assertEquals(5, a.users.wallet.coinNum);
        int third = activity.messages.size() - 1;
        assertEquals("三", activity.messages.get(third).content);
        assertEquals(View.VISIBLE, row(activity, third).findViewById(R.id.message_send_fail).getVisibility());
        // reopened: the server's balance, and the coin sheet instead of the next send
        controller.pause().stop().destroy();
        ChatActivity reopened = openChat(b.users.uid);
        await(() -> reopened.conversationInfo != null);
        // The reopened screen reads the server's balance of 5.
        assertEquals(5, UserManager.getInstance().getUser().wallet.coinNum);
        ((EditText) reopened.findViewById(R.id.chat_input)).setText("四");
        reopened.findViewById(R.id.chat_send).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet instanceof CoinTopupBottomSheetDialog);
        // The sheet text is formatted with 10 and 5, the per-text price charged above and the
        // balance left.
        assertEquals(reopened.getString(R.string.coin_short_format, 10, 5), ((TextView) sheet.findViewById(R.id.coin_tips)).getText().toString());
    }

    @Test
    public void chatWhoseInfoFailsPaysTheLoginPriceNotWhatAnEarlierChatLeft() {
        // Zero coins both on the server and in the app's cached user.
        a.users.wallet.coinNum = UserManager.getInstance().getUser().wallet.coinNum = 0;
        // An address where no API answers, so every request made while it is set fails.
        String down = "http://127.0.0.1:9/";
        // as at the app's start: price 0
        ChatPayConfig.getInstance().setCoinPrice(0);
        PreferenceStore.putString(RuntimeEnvironment.getApplication(), HttpRequest.KEY_BASE_URL, down);
        // With the API down, the send is refused even though the cached price is 0.
        assertFalse(openChat(b.users.uid).checkSendPermission());
        controller.pause().stop().destroy();
        // the system account's chat is free
        PreferenceStore.putString(RuntimeEnvironment.getApplication(), HttpRequest.KEY_BASE_URL, api.baseUrl());
        ChatActivity system = openChat(10000);
        await(() -> system.conversationInfo != null);
        // The system account's chat lets the send pass with zero coins.
        assertTrue(system.checkSendPermission());
        controller.pause().stop().destroy();
        // the next chat, with the API down, is not
        PreferenceStore.putString(RuntimeEnvironment.getApplication(), HttpRequest.KEY_BASE_URL, down);
        ChatActivity activity = openChat(b.users.uid);
        // The next chat, again with the API down, is refused once more, so the free price of the
        // system chat did not carry over to it.
        assertFalse(activity.checkSendPermission());
        assertTrue(ShadowDialog.getLatestDialog() instanceof CoinTopupBottomSheetDialog);
    }

    @Test
    public void systemAccountGetsNoInputBarMenuOrMessageMenu() {
        ChatActivity activity = openChat(10000);
        assertEquals(View.GONE, activity.binding.bottomBar.getVisibility());
        assertEquals(0, activity.toolbar.getMenu().size());
        // the system account's messages have no long-press menu
        IMessageTable message = message(conversation(10000, 0), "m", 0);
        EventBus.getDefault().post(new MessageListEvent(list(message)));
        Dialog before = ShadowDialog.getLatestDialog();
        row(activity, 0).findViewById(R.id.message_text).performLongClick();
        // The same latest dialog after the long press means that no menu opened.
        assertEquals(before, ShadowDialog.getLatestDialog());
    }

    @Test
    public void longPressMenuCopiesRecallsOwnRecentAndDeletes() {
        ConversationTable conversation = conversation(0);
        // own is rewritten after message() saved it: sent by A and created just now, so it still
        // counts as recent enough to recall.
        IMessageTable own = message(conversation, "own", 0);
        own.isSend = true;
        own.sender_uid = a.users.uid;
        own.createTime = System.currentTimeMillis();
        IMessageTable old = message(conversation, "old", 1);
        MessageDao.saveMessage(own);
        ChatActivity activity = openChat(b.users.uid);
        // a later incoming message: copy and delete only
        assertEquals(list("复制", "删除"), menuItems(activity, 1));
        // own and recent: copy
        choose(activity, 0, "复制");
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(own.content, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // recall: sent to the peer, the row becomes the recalled tip
        choose(activity, 0, "撤回");
        await(() -> peerReceived.stream().anyMatch(m -> "recall".equals(m.msgType)));
        assertTrue(MessageDao.findByMsgId("own").isRecall);
        await(() -> row(activity, 0).findViewById(R.id.tip_text) != null);
        assertEquals("消息已撤回", ((TextView) row(activity, 0).findViewById(R.id.tip_text)).getText().toString());
        // delete
        choose(activity, 1, "删除");
        assertNull(MessageDao.findByMsgId(old.msgId));
        assertEquals(1, activity.messages.size());
    }

    @Test
    public void failedMessageIsResentAndMovesToTheEnd() {
        ConversationTable conversation = conversation(0);
        IMessageTable failed = message(conversation, "failed", 0);
        failed.isSend = true;
        failed.sender_uid = a.users.uid;
        // Status 2 gives A's own message the resend mark; the later message is saved one minute
        // after it.
        failed.status = 2;
        MessageDao.saveMessage(failed);
        message(conversation, "later", 1);
        ChatActivity activity = openChat(b.users.uid);
        await(() -> activity.conversationInfo != null);
        // Tapping the fail mark asks for confirmation, and confirming it resends the message.
        row(activity, 0).findViewById(R.id.message_send_fail).performClick();
        OKBottomDialog dialog = (OKBottomDialog) ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.ok).performClick();
        // The resent message moves behind later, to index 1.
        assertEquals("failed", activity.messages.get(1).msgId);
        await(() -> peerReceived.stream().anyMatch(m -> m.imessage != null && "failed".equals(m.imessage.msgId)));
        // Its sendTime is renewed past that of later, which is what orders it last.
        assertTrue(MessageDao.findByMsgId("failed").sendTime > MessageDao.findByMsgId("later").sendTime);
    }

    @Test
    public void optionsMenuOpensTheProfileForOthersAndSettingsForAContact() {
        ChatActivity activity = openChat(b.users.uid);
        await(() -> activity.conversationInfo != null);
        assertTrue(activity.toolbar.getMenu().findItem(R.id.users).isVisible());
        activity.onOptionsItemSelected(activity.toolbar.getMenu().findItem(R.id.users));
        // For a peer who is not a contact, the users item opens B's profile screen with B's uid.
        Intent users = shadowOf(activity).getNextStartedActivity();
        assertEquals(UsersHomeActivity.class.getName(), users.getComponent().getClassName());
        assertEquals(b.users.uid, users.getIntExtra("uid", 0));
        controller.pause().stop().destroy();

        // a conversation line from the server makes the peer a contact
        api.addLine(a.users.uid, b.users.uid);
        ChatActivity contact = openChat(b.users.uid);
        // The settings item shows once the contact state has loaded, and the users item is then
        // hidden.
        await(() -> contact.toolbar.getMenu().findItem(R.id.setting).isVisible());
        assertFalse(contact.toolbar.getMenu().findItem(R.id.users).isVisible());
        contact.onOptionsItemSelected(contact.toolbar.getMenu().findItem(R.id.setting));
        Intent setting = shadowOf(contact).getNextStartedActivity();
        assertEquals(ChatSettingActivity.class.getName(), setting.getComponent().getClassName());
        assertEquals(b.users.uid, setting.getIntExtra("to_account", 0));
    }

    @Test
    public void frozenAccountDialogLogsOutToLogin() {
        a.users.isFreeze = true;
        ChatActivity activity = openChat(b.users.uid);
        await(() -> activity.conversationInfo != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.account_freeze_tips), ((TextView) dialog.findViewById(R.id.message_view)).getText().toString());
        // Confirming the dialog clears the user and starts the login screen from the application
        // context, which is why FLAG_ACTIVITY_NEW_TASK is set.
        dialog.findViewById(R.id.confirm_button).performClick();
        assertNull(UserManager.getInstance().getUser());
        Intent login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void busEventsChangeTheRows() {
        ConversationTable conversation = conversation(0);
        IMessageTable own = message(conversation, "own", 0);
        own.isSend = true;
        own.sender_uid = a.users.uid;
        own.status = 1;
        MessageDao.saveMessage(own);
        message(conversation, "gone", 1);
        ChatActivity activity = openChat(b.users.uid);
        // send status: failed shows the resend mark
        IMessageTable failed = MessageDao.findByMsgId("own");
        // A status change to 2, delivered through a ChatMessageEvent, shows the resend mark on the
        // row.
        failed.status = 2;
        EventBus.getDefault().post(new ChatMessageEvent(failed));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, row(activity, 0).findViewById(R.id.message_send_fail).getVisibility());
        // deleted elsewhere
        EventBus.getDefault().post(new TextEvent("gone"));
        assertEquals(1, activity.messages.size());
        // read by the peer
        EventBus.getDefault().post(new ConversationEvent(conversation));
        assertTrue(activity.messages.get(0).msgIsRead);
        // new messages of this conversation are added, each of the batch
        EventBus.getDefault().post(new MessageListEvent(list(message(conversation, "new", 2), message(conversation, "newer", 3))));
        assertEquals("new", activity.messages.get(1).msgId);
        assertEquals("newer", activity.messages.get(2).msgId);
    }

    @Test
    public void aPeerMessageThatArrivesInTheBackgroundIsReadOnReturn() throws Exception {
        b.users.isMember = true;
        openChat(b.users.uid);
        // Stopped but not destroyed, so the activity is in the background while B's message
        // arrives.
        controller.pause().stop();
        MsgData data = fromPeer("msg");
        data.imessage = new Imessage();
        data.imessage.msgId = "bg";
        data.imessage.toAccount = a.users.uid;
        data.imessage.sendUid = b.users.uid;
        peerSend(data);
        // The message is stored, but no read receipt is sent while the screen is stopped; the 300
        // ms wait gives a stray receipt time to arrive.
        await(() -> MessageDao.findByMsgId("bg") != null);
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(peerReceived.stream().anyMatch(m -> "read".equals(m.msgType)));
        // Resuming the screen sends the receipt.
        controller.start().resume();
        await(() -> peerReceived.stream().anyMatch(m -> "read".equals(m.msgType)));
    }

    @Test
    public void touchOutsideTheInputBarClosesItsPanel() {
        ChatActivity activity = openChat(b.users.uid);
        activity.binding.chatToolbar.setEditMode(InputEditMode.STICKER);
        int[] bar = new int[2];
        activity.binding.chatToolbar.getLocationInWindow(bar);
        // inside the bar the panel stays; above it the touch only closes the panel
        assertTrue(activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, bar[0] + 10, bar[1] + 10, 0)));
        assertEquals(InputEditMode.STICKER, activity.binding.chatToolbar.getEditModel());
        // A down event 10 px above the bar returns false and only resets the panel to DEFAULT.
        assertFalse(activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, bar[0] + 10, bar[1] - 10, 0)));
        assertEquals(InputEditMode.DEFAULT, activity.binding.chatToolbar.getEditModel());
    }

    @Test
    public void loveBellOfThePeerShowsItsDialogWhoseChatButtonOpensTheChat() throws Exception {
        openChat(b.users.uid);
        ringBell();
        LoveBellDialog bell = LoveBellDialog.getInstance();
        // The bell arrives on the IM thread, so the test polls until its dialog shows.
        await(() -> bell.dialog != null && bell.dialog.isShowing());
        assertEquals("乙", bell.nicknameView.getText().toString());
        bell.chatButton.performClick();
        Intent chat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(b.users.uid, chat.getIntExtra("to_account", 0));
        // The chat button opens the chat for B's uid and drops the dialog.
        assertNull(bell.dialog);
        // a bell not acted on closes itself after 30 s
        ringBell();
        await(() -> bell.dialog != null);
        // Advancing the clock by 31 s passes the 30 s self-close.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertNull(bell.dialog);
        // two bells handed on before either shows: one dialog, which its close takes away
        Thread worker = new Thread(() -> {
            bell.onLoveBellMessage(loveBell());
            bell.onLoveBellMessage(loveBell());
        });
        worker.start();
        worker.join();
        shadowOf(Looper.getMainLooper()).idle();
        bell.closeButton.performClick();
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
    }

    // helpers

    private void ringBell() {
        peerSend(loveBell());
    }

    private MsgData loveBell() {
        // A loveBell message whose data carries B's uid and nickname.
        MsgData data = fromPeer("loveBell");
        data.loveBellData = new IMLoveBellData();
        data.loveBellData.uid = b.users.uid;
        data.loveBellData.nickname = "乙";
        return data;
    }

    /**
     * Fills only the envelope: the type, the current time and the direction from B to A.
     */
    private MsgData fromPeer(String msgType) {
        MsgData data = new MsgData();
        data.msgType = msgType;
        data.timestamp = System.currentTimeMillis();
        data.fromUid = b.users.uid;
        data.toUid = a.users.uid;
        return data;
    }

    private void peerSend(MsgData data) {
        // Sent over B's client to A's uid as a string, with the MsgData serialized as Gson JSON in
        // UTF-8 bytes.
        peer.sendMessage(String.valueOf(a.users.uid), new Gson().toJson(data).getBytes(StandardCharsets.UTF_8));
    }

    private ChatActivity openChat(int toAccount) {
        return open(new Intent().putExtra("to_account", toAccount));
    }

    private ChatActivity open(Intent intent) {
        // The class is set here, so callers can pass an Intent holding only extras.
        intent.setClass(RuntimeEnvironment.getApplication(), ChatActivity.class);
        controller = Robolectric.buildActivity(ChatActivity.class, intent).setup();
        // Runs the work posted during setup, so the first page and dialogs are in place when the
        // activity is returned.
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    private ConversationTable conversation(long unread) {
        return conversation(b.users.uid, unread);
    }

    private ConversationTable conversation(int peerUid, long unread) {
        ConversationTable conversation = new ConversationTable();
        // The session id comes from UserScopedKey for the peer's uid, and ConversationDao.update
        // also saves a new row.
        conversation.session_id = UserScopedKey.buildKey(peerUid);
        conversation.to_account = peerUid;
        conversation.unread_count = unread;
        ConversationDao.update(conversation);
        return conversation;
    }

    /** An incoming text message of the conversation, sent i minutes after the first. */
    private IMessageTable message(ConversationTable conversation, String msgId, int i) {
        IMessageTable message = new IMessageTable();
        message.msgId = msgId;
        message.content = "消息" + i;
        message.sender_uid = b.users.uid;
        // For i = 0 the times are an hour ago; for i = 24 they are 36 minutes ago; i × 60000L is
        // computed as a long.
        message.sendTime = message.createTime = System.currentTimeMillis() - 3600000 + i * 60000L;
        // Linked to the conversation before saving, so the DAO's conversation lists find it.
        message.conversation.setTarget(conversation);
        MessageDao.saveMessage(message);
        return message;
    }

    private List<IMessageTable> messages(ConversationTable conversation, int count) {
        List<IMessageTable> rows = new ArrayList<>();
        for (int i = 0; i < count; i++) rows.add(message(conversation, "m" + i, i));
        return rows;
    }

    @SafeVarargs
    private static <T> List<T> list(T... items) {
        List<T> list = new ArrayList<>();
        for (T item : items) list.add(item);
        return list;
    }

    /**
     * The RecyclerView is measured and laid out at 1080 × 1920 so that view holders are bound; a
     * position outside that area has no holder and gives a NullPointerException.
     */
    private static View row(ChatActivity activity, int position) {
        RecyclerView recyclerView = activity.binding.recyclerView;
        recyclerView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        recyclerView.layout(0, 0, 1080, 1920);
        return recyclerView.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Long-presses a row's text and returns the menu's items. */
    private static List<String> menuItems(ChatActivity activity, int position) {
        // Long-presses the text view, not the row, and reads the labels from the list of the
        // AlertDialog that opens.
        row(activity, position).findViewById(R.id.message_text).performLongClick();
        ListView items = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < items.getAdapter().getCount(); i++) labels.add(items.getAdapter().getItem(i).toString());
        return labels;
    }

    private static void choose(ChatActivity activity, int position, String label) {
        // menuItems opens the menu again, so the click goes to the dialog just shown; a label that
        // is missing fails the assert with the label as its message.
        int index = menuItems(activity, position).indexOf(label);
        assertTrue(label, index >= 0);
        ListView items = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        items.performItemClick(null, index, index);
        // Lets the posted result of the click run before the caller checks it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Polls for up to 20 s, draining the main looper before each check so that results posted from
     * other threads are applied, and sleeps 20 ms between rounds.
     */
    private static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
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
