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
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        List<String> titles = new ArrayList<>();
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
        assertEquals("[2003, 小王, 2001]", titles(fragment).toString());
        assertEquals(View.GONE, fragment.emptyView.getVisibility());
        // A row opens the chat with that account.
        RecyclerView list = fragment.rootView.findViewById(R.id.conversation_list);
        list.getChildAt(1).performClick();
        Intent chat = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(2002, chat.getIntExtra("to_account", 0));

        conversation(1001, 2005, 500, false);
        EventBus.getDefault().post(new RefreshEvent());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[2003, 2005, 小王, 2001]", titles(fragment).toString());
    }
}
