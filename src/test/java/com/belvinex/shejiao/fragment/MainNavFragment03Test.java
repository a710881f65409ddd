/*
 * Tests of the messages tab, built on DbTestBase: the first test writes conversation rows straight
 * into the ObjectBox store and a contact through ContactDao, the second one drives a full IM path
 * with a local ApiServer and a peer client. Each test adds MainNavFragment_03 to a bare
 * AppCompatActivity and reads the row titles after forcing a layout with titles. The activity
 * controller is shared with the @After hook, which tears the activity down so the fragment is
 * destroyed after each test.
 */
package com.belvinex.shejiao.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.belvinex.shejiao.R;
import com.belvinex.shejiao.activity.ChatActivity;
import com.belvinex.shejiao.db.table.ConversationTable;
import com.belvinex.shejiao.model.FriendModel;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import app.database.BoxStoreHolder;
import app.db.dao.ContactDao;
import app.db.dao.DbTestBase;
import app.event.RefreshEvent;
import app.im.chat.IMClientManager;
import app.im.chat.ImMessageFlowTest;
import apiserver.ApiServer;
import com.belvinex.shejiao.im.bean.Imessage;
import com.belvinex.shejiao.im.bean.MsgData;
import com.belvinex.shejiao.net.base.HttpRequest;
import com.belvinex.tim.TIMClient;
import com.google.gson.Gson;
import manager.UserManager;
import org.robolectric.RuntimeEnvironment;
import util.PreferenceStore;

/**
 * The messages tab lists the logged-in user's conversations from the store (sticky first, then the
 * newest), names them by contact, opens the chat of a row, and reloads on a refresh event.
 */
public class MainNavFragment03Test extends DbTestBase {
    ActivityController<AppCompatActivity> controller;

    @After
    public void closeTab() {
        // The tab leaves the bus.
        controller.pause().stop().destroy();
    }

    /**
     * session_id is built as user_to, and user_id decides whose list a row belongs to; the first
     * test expects rows of user 1002 to be left out.
     */
    static void conversation(int user, int to, long mtime, boolean sticky) {
        ConversationTable table = new ConversationTable();
        table.session_id = user + "_" + to;
        table.user_id = user;
        table.to_account = to;
        table.mtime = mtime;
        table.is_sticky = sticky;
        table.content = "hi " + to;
        BoxStoreHolder.getBoxStore().boxFor(ConversationTable.class).put(table);
    }

    static List<String> titles(MainNavFragment_03 fragment) {
        RecyclerView list = fragment.rootView.findViewById(R.id.conversation_list);
        // RecyclerView creates row views only during measure and layout, so the test forces a 480
        // by 1600 pass; only rows that fit in that height are counted.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        List<String> titles = new ArrayList<>();
        // Children are read top to bottom, so the list order is the display order.
        for (int i = 0; i < list.getChildCount(); i++) {
            titles.add(((TextView) list.getChildAt(i).findViewById(com.alipay.sdk.R.id.title)).getText().toString());
        }
        return titles;
    }

    @Test
    public void listsOwnConversationsStickyFirstAndReloadsOnRefresh() {
        conversation(1001, 2001, 100, false);
        conversation(1001, 2002, 300, false);
        conversation(1001, 2003, 50, true);
        conversation(1002, 2004, 900, false);
        FriendModel friend = new FriendModel();
        friend.id = 1;
        friend.uid = 2002;
        friend.nickname = "小王";
        ContactDao.saveContact(friend);

        MainNavFragment_03 fragment = new MainNavFragment_03();
        controller = Robolectric.buildActivity(AppCompatActivity.class).setup();
        AppCompatActivity activity = controller.get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // Trace: 2003 is sticky and comes first despite mtime 50, then 2002 (300) and 2001 (100);
        // 2004 belongs to user 1002 and is not shown; 2002 shows its contact's nickname, the
        // others show their uid.
        assertEquals("[2003, 小王, 2001]", titles(fragment).toString());
        assertEquals(View.GONE, fragment.emptyView.getVisibility());
        // A row opens the chat with that account.
        RecyclerView list = fragment.rootView.findViewById(R.id.conversation_list);
        // Row 1 is the 2002 conversation, so the chat must open with to_account 2002.
        list.getChildAt(1).performClick();
        Intent chat = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(2002, chat.getIntExtra("to_account", 0));

        // mtime 500 is newer than 2002's 300, so the new row lands right after the sticky row once
        // the list reloads.
        conversation(1001, 2005, 500, false);
        EventBus.getDefault().post(new RefreshEvent());
        // The refresh event's handling is queued on the main looper and runs here.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[2003, 2005, 小王, 2001]", titles(fragment).toString());
    }

    @Test
    public void messageFromAnotherAccountShowsItsRowAndUnreadCountWhileTheTabIsOpen() throws Exception {
        ApiServer api = new ApiServer().start();
        PreferenceStore.putString(RuntimeEnvironment.getApplication(), HttpRequest.KEY_BASE_URL, api.baseUrl());
        ApiServer.Account a = api.addAccount("甲", "1", 1), b = api.addAccount("乙", "1", 2);
        // B is a member, whose messages the relay carries unpaid
        b.users.isMember = true;
        UserManager.getInstance().setLoginModel(api.session(a));
        TIMClient peer = ImMessageFlowTest.loginPeer(api, b, new ArrayList<>());
        // Dropping the singleton makes the new login use this test's server and session.
        IMClientManager.instance = null;
        IMClientManager.getInstance().login();
        MainNavFragment_03 fragment = new MainNavFragment_03();
        controller = Robolectric.buildActivity(AppCompatActivity.class).setup();
        controller.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // Before any message arrives the list is empty and the empty view shows.
        assertEquals(View.VISIBLE, fragment.emptyView.getVisibility());
        // B writes to A through the IM relay
        MsgData data = new MsgData();
        data.msgType = "msg";
        data.fromUid = b.users.uid;
        data.toUid = a.users.uid;
        data.imessage = new Imessage();
        data.imessage.msgId = "p1";
        data.imessage.content = "在吗";
        data.imessage.toAccount = a.users.uid;
        data.imessage.sendUid = b.users.uid;
        // The relay parses the payload back into MsgData from UTF-8 JSON and charges only msgType
        // "msg", so it must be encoded the same way.
        peer.sendMessage(String.valueOf(a.users.uid), new Gson().toJson(data).getBytes("UTF-8"));
        // Waits up to 500 rounds of 20 ms, about 10 s, while running main-thread work in between
        // so the fragment can apply what the IM thread received.
        for (int i = 0; i < 500 && fragment.conversations.isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // B is not saved as a contact, so the row is titled with B's uid.
        assertEquals("[" + b.users.uid + "]", titles(fragment).toString());
        View row = ((RecyclerView) fragment.rootView.findViewById(R.id.conversation_list)).getChildAt(0);
        assertEquals("在吗", ((TextView) row.findViewById(R.id.content)).getText().toString());
        TextView unread = row.findViewById(R.id.unread_count);
        assertEquals(View.VISIBLE, unread.getVisibility());
        // One incoming message gives an unread count of 1, shown as text.
        assertEquals("1", unread.getText().toString());
        assertEquals(View.GONE, fragment.emptyView.getVisibility());
        // Logs out and releases the IM client and clears the singleton, so no later test reuses
        // this connection.
        IMClientManager.getInstance().logout();
        IMClientManager.getInstance().release();
        IMClientManager.instance = null;
        UserManager.getInstance().logout();
        peer.destroy();
        api.stop();
    }
}
