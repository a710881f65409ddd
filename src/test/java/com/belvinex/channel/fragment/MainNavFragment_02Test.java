/*
 * Drives MainNavFragment_02 and its subclasses against an ApiServer started for each test. The
 * server's base URL is stored so HttpRequest sends requests to it. Each test logs in, adds posts
 * through the server, attaches a fragment to a fresh activity, then polls with await until answers
 * are delivered on the main looper. It then checks fragment.dynamics, the adapter's views and the
 * server's records. Fragments are unregistered from EventBus afterwards so later events do not
 * reach them.
 */
package com.belvinex.channel.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.belvinex.shejiao.MyApplication;
import com.belvinex.shejiao.R;
import com.belvinex.shejiao.fragment.MainNavFragment_01_01;
import com.belvinex.shejiao.fragment.MainNavFragment_01_03;
import com.belvinex.shejiao.model.DynamicModel;
import com.belvinex.shejiao.net.base.HttpRequest;
import com.belvinex.shejiao.ui.widget.LikeButton;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import apiserver.ApiServer;
import app.event.DynamicEvent;
import manager.UserManager;
import util.PreferenceStore;

/**
 * The channel feed against the stand-in API server: pages, refresh, empty view, publish header and
 * the row actions that come back as events.
 */
@RunWith(RobolectricTestRunner.class)
public class MainNavFragment_02Test {
    private ApiServer server;
    /**
     * me is the logged-in account; friend is a second account whose posts fill the feed.
     */
    private ApiServer.Account me;
    private ApiServer.Account friend;
    private MainNavFragment_02 fragment;

    @Before
    public void setUp() throws Exception {
        server = new ApiServer().start();
        // Must be stored before any fragment is shown so that its requests go to this server.
        PreferenceStore.putString(MyApplication.getContext(), HttpRequest.KEY_BASE_URL, server.baseUrl());
        me = server.addAccount("我", "123456", 1);
        friend = server.addAccount("小红", "123456", 2);
        // Logs in as me with a session the server issued, so requests carry this account.
        UserManager.getInstance().setLoginModel(server.session(me));
    }

    @After
    public void tearDown() {
        server.stop();
        // Unregistering keeps events posted by later tests from reaching this fragment.
        if (fragment != null) EventBus.getDefault().unregister(fragment);
    }

    private void show() {
        show(new MainNavFragment_02());
    }

    private void show(MainNavFragment_02 page) {
        // Each show builds its own activity, so a second show in one test attaches to a new one.
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.setTheme(R.style.AppTheme);
        fragment = page;
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
    }

    /**
     * Polls up to 500 times. Each pass sleeps 10 ms of real time for the server thread, then
     * advances the main looper 50 ms so that answers and timed UI steps run. The final assert
     * fails if the condition never held, after about 5 s.
     */
    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * Returns the post's index in the fragment's list, or -1 when it is absent; this index equals
     * the adapter position only while no header shows.
     */
    private int row(int id) {
        for (int i = 0; i < fragment.dynamics.size(); i++) if (fragment.dynamics.get(i).id == id) return i;
        return -1;
    }

    @Test
    public void loadsTheFirstPageThenMoreByTheLastIdAndRefreshes() throws Exception {
        // Posts get ids 1 to 12; the first page holds the newest ten, from 12 down to 3.
        for (int i = 1; i <= 12; i++) server.addPost(friend, "post " + i);
        show();
        await(() -> fragment.dynamics.size() == 10);
        assertEquals(12, fragment.dynamics.get(0).id);
        assertEquals(3, fragment.dynamics.get(9).id);

        // Load more asks for posts older than the last id held, which is 3, and brings 2 and 1.
        fragment.binding.refreshLayout.autoLoadMore();
        await(() -> fragment.dynamics.size() == 12);
        assertEquals(1, fragment.dynamics.get(11).id);

        server.addPost(friend, "post 13");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        fragment.binding.refreshLayout.autoRefresh();
        await(() -> fragment.dynamics.get(0).id == 13);
        // Refresh replaces the list with the first page again: 13 down to 4, ten rows.
        assertEquals(10, fragment.dynamics.size());
    }

    @Test
    public void theFollowPageListsFollowedAccountsAndTheLatestPageAll() throws Exception {
        // Following friend puts friend's posts on the follow page; the stranger's post is newer
        // but must not appear there.
        me.follows.add(friend.users.uid);
        for (int i = 1; i <= 11; i++) server.addPost(friend, "post " + i);
        int stranger = server.addPost(server.addAccount("小明", "123456", 1), "not followed").id;
        show(new MainNavFragment_01_01());
        await(() -> fragment.dynamics.size() == 10);
        assertEquals(11, fragment.dynamics.get(0).id);
        fragment.binding.refreshLayout.autoLoadMore();
        await(() -> fragment.dynamics.size() == 11);
        assertEquals(1, fragment.dynamics.get(10).id);
        assertEquals(-1, row(stranger));

        // tearDown only unregisters the last fragment, so this one is unregistered before show
        // replaces it.
        EventBus.getDefault().unregister(fragment);
        show(new MainNavFragment_01_03());
        await(() -> fragment.dynamics.size() == 10);
        // The latest page also lists the unfollowed stranger's post, the newest, at the top.
        assertEquals(stranger, fragment.dynamics.get(0).id);
    }

    @Test
    public void showsTheEmptyViewAndReloadsOnItsTap() throws Exception {
        show();
        // With no posts, the adapter shows its empty layout; the wait ends once that layout has a
        // child.
        await(() -> fragment.adapter.getEmptyLayout() != null && fragment.adapter.getEmptyLayout().getChildCount() > 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(0, fragment.dynamics.size());
        server.addPost(friend, "hello");
        // Tapping the empty view reloads, and this time finds the one post.
        fragment.adapter.getEmptyLayout().getChildAt(0).performClick();
        await(() -> fragment.dynamics.size() == 1);
    }

    @Test
    public void publishShowsTheProgressHeaderThenTheNewPost() throws Exception {
        server.addPost(friend, "old");
        show();
        await(() -> fragment.dynamics.size() == 1);
        // An event with 0 as its second argument shows the progress header above the rows.
        EventBus.getDefault().post(new DynamicEvent(1L, 0, null));
        assertTrue(fragment.adapter.hasHeaderLayout());
        // while the header shows, an update lands on the post's own row (one below the header)
        fragment.binding.recyclerView.measure(1080, 1920);
        fragment.binding.recyclerView.layout(0, 0, 1080, 1920);
        // Row 0 of dynamics sits at adapter position 1 while the header shows, so the count is
        // read there.
        fragment.updatePraise(0, true, 5);
        assertEquals("5", ((LikeButton) fragment.adapter.getViewByPosition(1, R.id.praise_btn)).getText().toString());
        DynamicModel published = new DynamicModel();
        published.id = 99;
        published.users = me.users;
        // An event with 2 and the published post removes the header and puts the post at the top.
        EventBus.getDefault().post(new DynamicEvent(1L, 2, published));
        assertFalse(fragment.adapter.hasHeaderLayout());
        assertEquals(99, fragment.dynamics.get(0).id);
    }

    private void click(int dynamicId, int viewId) {
        // Measuring and laying out the list creates the row views, so getViewByPosition can find
        // them.
        fragment.binding.recyclerView.measure(1080, 1920);
        fragment.binding.recyclerView.layout(0, 0, 1080, 1920);
        fragment.adapter.getViewByPosition(row(dynamicId), viewId).performClick();
    }

    private static void choose(int item) {
        ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Clicks the given position in the list of the most recent dialog.
        list.performItemClick(null, item, item);
    }

    @Test
    public void rowActionsKeepRowsInStep() throws Exception {
        int other = server.addPost(friend, "friend's").id;
        int own = server.addPost(me, "mine").id;
        show();
        await(() -> fragment.dynamics.size() == 2);

        click(other, R.id.praise_btn);
        await(() -> fragment.dynamics.get(row(other)).isPraise);
        assertEquals(1, fragment.dynamics.get(row(other)).praiseNum);
        LikeButton praise = (LikeButton) fragment.adapter.getViewByPosition(row(other), R.id.praise_btn);
        assertTrue(praise.isSelected());
        assertEquals("1", praise.getText().toString());

        click(other, R.id.collect_btn);
        await(() -> fragment.dynamics.get(row(other)).isCollect);

        // someone else's post: more -> report -> a reason
        click(other, R.id.more);
        choose(0);
        // choose reads the latest dialog, so this call acts on the reason dialog that the first
        // choice opened.
        choose(0);
        // server.posts.get(0) is the friend's post, which was added first.
        await(() -> server.posts.get(0).reports.size() == 1);

        // own post: more -> visibility, then more -> delete
        click(own, R.id.more);
        choose(1);
        await(() -> fragment.dynamics.get(row(own)).publicType == 1);
        click(own, R.id.more);
        choose(0);
        // On an own post, item 0 of the more dialog deletes it, and its row leaves the list.
        await(() -> fragment.dynamics.size() == 1);
        assertEquals(-1, row(own));
    }

    @Test
    public void anErrorAnswerShowsItsMessage() throws Exception {
        // With no login, the server answers with an error whose message the fragment shows as a
        // toast.
        UserManager.getInstance().logout();
        show();
        await(() -> "登录已失效，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
    }
}
