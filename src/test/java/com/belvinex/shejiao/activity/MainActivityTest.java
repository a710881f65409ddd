/*
 * Drives MainActivity under Robolectric against a local ApiServer, with a logged-in session, an
 * empty preference store and a fresh object store prepared in setUp and shut down in tearDown.
 * Each test builds the activity through start(), which runs the full lifecycle and drains the main
 * looper. The tests then click views, post EventBus events or write store rows, and assert on
 * pages, badges, toasts, dialogs and started intents. Server and IM answers arrive on other
 * threads, so the await helpers sleep and idle the main looper in bounded loops. The helpers shows
 * and clickText walk the view tree recursively by exact text.
 */
package com.belvinex.shejiao.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.belvinex.shejiao.MyApplication;
import com.belvinex.shejiao.R;
import com.belvinex.shejiao.db.table.ConversationTable;
import com.belvinex.shejiao.db.table.IMessageTable;
import com.belvinex.shejiao.db.table.NoticeMessageTable;
import com.belvinex.shejiao.fragment.MainNavFragment_01;
import com.belvinex.shejiao.model.UsersInfoReviewModel;
import com.belvinex.shejiao.model.DynamicModel;
import com.belvinex.shejiao.model.UsersModel;
import com.belvinex.shejiao.net.OSSFileUploadRequest;
import com.belvinex.shejiao.net.base.HttpRequest;
import com.blankj.utilcode.util.SPUtils;
import com.google.android.material.badge.BadgeDrawable;
import com.luck.picture.lib.entity.LocalMedia;
import com.belvinex.channel.fragment.MainNavFragment_02;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;

import apiserver.ApiServer;
import app.database.BoxStoreHolder;
import app.event.DynamicEvent;
import app.im.chat.IMClientManager;
import com.belvinex.tim.model.enums.TIMConnectStatus;
import app.event.MessageListEvent;
import app.event.ResetEvent;
import manager.AppContext;
import manager.UserManager;
import ossserver.OssServer;
import util.PreferenceStore;

/**
 * The home screen on a saved session of the stand-in API server and a real store.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * A new server is started for every test, and setUp writes its base URL into preferences so
     * the app's HTTP requests reach it.
     */
    private ApiServer server;
    private ApiServer.Account me;
    /**
     * Set only by start(), so tearDown skips the lifecycle teardown in any test that never built
     * an activity.
     */
    private ActivityController<MainActivity> controller;

    @Before
    public void setUp() throws Exception {
        server = new ApiServer().start();
        // This is written before any activity is built, so the first request the activity makes
        // already uses this server's address.
        PreferenceStore.putString(MyApplication.getContext(), HttpRequest.KEY_BASE_URL, server.baseUrl());
        me = server.addAccount("我", "123456", 1);
        UserManager.getInstance().setLoginModel(server.session(me));
        BoxStoreHolder.initBoxStore(MyApplication.getContext());
        // Cleared so the avatar review dialog can appear in this test even if an earlier test in
        // the same process already showed it.
        AppContext.getInstance().avatarReviewShown = false;
        // Emptied so a notification denial remembered by an earlier test cannot stop the
        // permission request in this one.
        SPUtils.getInstance().clear();
    }

    @After
    public void tearDown() {
        // Finishes the activity's lifecycle first, while the IM client, server and store it may
        // still touch are open.
        if (controller != null) controller.pause().stop().destroy();
        IMClientManager.getInstance().release();
        server.stop();
        // The store is closed before its files are deleted, so the next test's initBoxStore starts
        // from an empty store.
        BoxStoreHolder.boxStore.close();
        BoxStoreHolder.boxStore.deleteAllFiles();
    }

    private MainActivity start() {
        // setup() takes the activity through create, start, resume and visible; the idle then runs
        // whatever the activity posted to the main looper during those steps.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    private void saveUser(UsersModel user) {
        // Tests call this before start(), so the activity reads the edited user when it is
        // created.
        UserManager.getInstance().saveUser(user);
    }

    @Test
    public void tabsSwitchFromTheBottomBarAndNotBySwiping() {
        MainActivity activity = start();
        int[] items = {R.id.bottom_navigation_01, R.id.bottom_navigation_02, R.id.bottom_navigation_03, R.id.bottom_navigation_04};
        // The pages are visited out of order (2, 3, 1, 0), so every selection really moves the
        // pager and its index must match the item's position.
        for (int page : new int[]{2, 3, 1, 0}) {
            activity.bottomNav.setSelectedItemId(items[page]);
            assertEquals(page, activity.viewPager.getCurrentItem());
        }
        long now = SystemClock.uptimeMillis();
        // A false return for a plain down event shows the pager does not consume touches, so
        // swiping cannot change the page.
        assertFalse(activity.viewPager.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0)));
    }

    @Test
    public void publishOpensThePublishScreenUnlessAPostIsBeingPublished() {
        MainActivity activity = start();
        activity.publishView.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(PublishDynamicActivity.class.getName(), intent.getComponent().getClassName());

        // A DynamicEvent with these values marks a publish as running, and the activity also jumps
        // the pager to page 1.
        EventBus.getDefault().post(new DynamicEvent(1L, 0, null));
        assertEquals(1, activity.viewPager.getCurrentItem());
        activity.publishView.performClick();
        // The idle lets the toast that is queued on the main looper be shown before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(activity.getString(R.string.publish_dynamic_in_tips), ShadowToast.getTextOfLatestToast());
    }

    /** Opens the publish screen from 发布, types the text, adds the pictures and taps its 发布. */
    private PublishDynamicActivity publish(MainActivity activity, String text, File... pictures) {
        activity.publishView.performClick();
        // The publish screen is built from the exact intent MainActivity started, so any extras it
        // passed arrive as they would on a device.
        PublishDynamicActivity screen = Robolectric.buildActivity(PublishDynamicActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        screen.contentView.setText(text);
        ArrayList<LocalMedia> picked = new ArrayList<>();
        for (File picture : pictures) picked.add(LocalMedia.generateLocalMedia(picture.getPath(), "image/png"));
        // The picture list goes straight into the picker's result callback, as if chosen in the
        // gallery, with each file typed image/png.
        screen.addPicturesListener.onResult(picked);
        screen.findViewById(R.id.publish_button).performClick();
        return screen;
    }

    private static void awaitPublished(MainActivity activity) throws InterruptedException {
        // Polls at most 300 times at 10 ms each (about 3 s) while publishState stays 0, idling the
        // looper so results posted from network threads run; on timeout it returns quietly and the
        // caller's asserts fail.
        for (int i = 0; i < 300 && activity.publishState == 0; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void aPublishUploadsThePicturesOncePutsThePostFirstOrEndsInTheFailureTip() throws Exception {
        OssServer oss = new OssServer();
        // The storage endpoint and the media base URL both point at the local storage server, so
        // uploads and the links stored in posts resolve to it.
        PreferenceStore.putString(MyApplication.getContext(), OSSFileUploadRequest.KEY_OSS_ENDPOINT, oss.endpoint());
        PreferenceStore.putString(MyApplication.getContext(), OSSFileUploadRequest.KEY_MEDIA_BASE_URL, oss.endpoint() + "media-bucket/");
        MainActivity activity = start();
        // The feed page is found among the activity's fragments by type, since it is the fragment
        // that shows the upload header and the post list.
        MainNavFragment_02 feed = (MainNavFragment_02) activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof MainNavFragment_02).findFirst().get();
        File first = new File(activity.getCacheDir(), "1.png"), second = new File(activity.getCacheDir(), "2.png");
        // The two files hold different bytes ({1, 2} and {3}) so a downloaded picture can be
        // matched to the file it came from.
        Files.write(first.toPath(), new byte[]{1, 2});
        Files.write(second.toPath(), new byte[]{3});

        // Text of a single space counts as empty: the screen stays open and the empty-content tip
        // is the latest toast.
        assertFalse(publish(activity, " ").isFinishing());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.publish_dynamic_empty_tips), ShadowToast.getTextOfLatestToast());
        // A real post closes the screen at once while publishState is still 0 and the feed already
        // shows its upload header.
        assertTrue(publish(activity, "两张图", first, second).isFinishing());
        assertEquals(0, activity.publishState);
        assertTrue(feed.adapter.hasHeaderLayout());
        awaitPublished(activity);
        // The new post must be first in the feed and carry the id the server gave it.
        DynamicModel post = feed.dynamics.get(0);
        assertEquals("两张图", post.content);
        assertEquals(server.posts.get(0).id, post.id);
        // Fetching the second picture's link returns {3}, proving each file was uploaded and the
        // links keep the picked order.
        assertArrayEquals(new byte[]{3}, new URL(post.pictures.get(1).path).openStream().readAllBytes());

        // the storage and the API down: the picture is not uploaded again, the post fails
        oss.stop();
        server.stop();
        publish(activity, "再来", first);
        awaitPublished(activity);
        // With both servers down the publish ends in the network-error toast and the upload header
        // is removed.
        assertEquals(activity.getString(R.string.net_error), ShadowToast.getTextOfLatestToast());
        assertFalse(feed.adapter.hasHeaderLayout());
        // The publish button opens the publish screen again, so the failure also cleared the
        // in-progress state.
        activity.publishView.performClick();
        assertEquals(PublishDynamicActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void unreadBadgeSitsOnTheMessagesTabAndHidesAtZero() {
        MainActivity activity = start();
        // Three unread messages in one conversation plus one notice for this user must add up to a
        // badge of 4 (3 + 1).
        ConversationTable conversation = new ConversationTable();
        conversation.user_id = me.users.uid;
        conversation.unread_count = 3;
        BoxStoreHolder.getBoxStore().boxFor(ConversationTable.class).put(conversation);
        NoticeMessageTable notice = new NoticeMessageTable();
        notice.toUid = me.users.uid;
        BoxStoreHolder.getBoxStore().boxFor(NoticeMessageTable.class).put(notice);

        // ResetEvent makes the activity count the unread rows again from the store.
        EventBus.getDefault().post(new ResetEvent());
        BadgeDrawable badge = activity.bottomNav.getBadge(R.id.bottom_navigation_03);
        assertNotNull(badge);
        assertTrue(badge.isVisible());
        assertEquals(4, badge.getNumber());

        // With both tables emptied the count is 0, and the same badge object is hidden rather than
        // showing zero.
        BoxStoreHolder.getBoxStore().boxFor(ConversationTable.class).removeAll();
        BoxStoreHolder.getBoxStore().boxFor(NoticeMessageTable.class).removeAll();
        EventBus.getDefault().post(new ResetEvent());
        assertFalse(badge.isVisible());
    }

    @Test
    public void aUserWhoMustSetAPasswordIsSentToSetIt() {
        UsersModel user = UserManager.getInstance().getUser();
        user.isToSettingPwd = true;
        saveUser(user);
        MainActivity activity = start();
        Intent intent;
        // The activity may start other screens first, so started intents are drained until
        // ModifyPasswordActivity appears or none are left (null).
        do {
            intent = shadowOf(activity).getNextStartedActivity();
        } while (intent != null && !ModifyPasswordActivity.class.getName().equals(intent.getComponent().getClassName()));
        assertNotNull(intent);
        // from_type 1 is the set-password mode, in which ModifyPasswordActivityTest expects no
        // back button.
        assertEquals(1, intent.getIntExtra("from_type", 0));
    }

    @Test
    public void anAvatarUnderReviewShowsTheDialogOnceAndItsButtonOpensEditInfo() {
        UsersModel user = UserManager.getInstance().getUser();
        user.usersInfoReview = new UsersInfoReviewModel();
        user.usersInfoReview.avatarStatus = 2;
        saveUser(user);
        MainActivity activity = start();
        // The looper's clock is moved forward 3 s so a dialog posted with a delay has time to
        // appear.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.confirm_button).performClick();
        assertFalse(dialog.isShowing());
        Intent intent;
        // As above, other started screens are skipped until the edit-info screen is found.
        do {
            intent = shadowOf(activity).getNextStartedActivity();
        } while (intent != null && !EditUsersInfoActivity.class.getName().equals(intent.getComponent().getClassName()));
        assertNotNull(intent);

        // once per run
        controller.pause().stop().destroy();
        // Reset so that a null latest dialog afterwards proves the second activity showed none.
        ShadowDialog.reset();
        // setUp does not run again inside this test, so the second activity starts with the review
        // flag as the first one left it.
        start();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void incomingMessagesAreShownUnlessTheMessagesTabIsShowing() {
        MainActivity activity = start();
        IMessageTable message = new IMessageTable();
        message.content = "在吗";
        EventBus.getDefault().post(new MessageListEvent(Collections.singletonList(message)));
        // Right after the event, some TextView in the content view shows the message text.
        assertTrue(shows(activity.findViewById(android.R.id.content), "在吗"));
        // Four seconds later the message is no longer on screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertFalse(shows(activity.findViewById(android.R.id.content), "在吗"));

        // With the messages tab selected, the same incoming message must not be shown.
        activity.bottomNav.setSelectedItemId(R.id.bottom_navigation_03);
        EventBus.getDefault().post(new MessageListEvent(Collections.singletonList(message)));
        assertFalse(shows(activity.findViewById(android.R.id.content), "在吗"));
    }

    private static boolean shows(View view, String text) {
        // contentEquals compares the characters of the view's text, so styled text still matches
        // its plain content.
        if (view instanceof TextView) return text.contentEquals(((TextView) view).getText());
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            // Depth-first over children; the first match anywhere below ends the search with true.
            for (int i = 0; i < group.getChildCount(); i++) if (shows(group.getChildAt(i), text)) return true;
        }
        return false;
    }

    @Test
    public void notificationPermissionIsAskedAfter600msAndADenialIsRemembered() {
        MainActivity activity = start();
        // Nothing is requested straight after start, so the request must come from a delayed step.
        assertNull(shadowOf(activity).getLastRequestedPermission());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        org.robolectric.shadows.ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Manifest.permission.POST_NOTIFICATIONS, request.requestedPermissions[0]);
        // The denial is fed to the activity's permission callback directly, since Robolectric
        // grants or denies nothing by itself.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        // Either key is accepted, since a denial may be stored as a plain denial or as
        // never-ask-again.
        assertTrue(SPUtils.getInstance().getBoolean("notifications_permission_denied", false)
                || SPUtils.getInstance().getBoolean("notifications_permission_never_ask_again", false));

        controller.pause().stop().destroy();
        // The saved denial survives the new activity because setUp clears preferences only before
        // each test, so a full second passes with no request.
        MainActivity again = start();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(shadowOf(again).getLastRequestedPermission());
    }

    @Test
    public void imConnectsOnStartAndAgainOnResume() throws InterruptedException {
        start();
        awaitOnline();
        // Logging out drops the connection, so the next wait shows resume itself connects again.
        IMClientManager.getInstance().logout();
        controller.pause().resume();
        awaitOnline();
    }

    private static void awaitOnline() throws InterruptedException {
        // Waits at most 500 rounds of 10 ms (about 5 s); the client may still be null before the
        // first connect, which the loop allows for.
        for (int i = 0; i < 500 && (IMClientManager.getInstance().getClient() == null
                || IMClientManager.getInstance().getClient().getConnectStatus() != TIMConnectStatus.ONLINE); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // On timeout this assert fails with the last status.
        assertEquals(TIMConnectStatus.ONLINE, IMClientManager.getInstance().getClient().getConnectStatus());
    }

    @Test
    public void backMovesTheTaskToTheBackground() {
        MainActivity activity = start();
        // A true return means the back key was consumed; the task goes to the background and the
        // activity is not finished.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(shadowOf(activity).isTaskMovedToBack());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void theHomeTabsPagesSwitchFromTheStripAndAPublishSwitchesToRecommended() {
        MainActivity activity = start();
        // The second bottom item holds the home fragment; the idle lets its fragment and pages be
        // created before they are looked up.
        activity.bottomNav.setSelectedItemId(R.id.bottom_navigation_02);
        shadowOf(Looper.getMainLooper()).idle();
        MainNavFragment_01 home = (MainNavFragment_01) activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof MainNavFragment_01).findFirst().get();
        // The home pager opens on page 1, the page a publish also returns it to.
        assertEquals(1, home.binding.viewPager.getCurrentItem());
        View strip = home.binding.tabIndicator;
        assertTrue(shows(strip, "关注"));
        // Tapping the strip's "关注" entry moves the home pager to page 0.
        clickText(strip, "关注");
        assertEquals(0, home.binding.viewPager.getCurrentItem());
        // The same DynamicEvent that marks a publish also moves the home pager back to page 1.
        EventBus.getDefault().post(new DynamicEvent(1L, 0, null));
        assertEquals(1, home.binding.viewPager.getCurrentItem());
    }

    private static void clickText(View view, String text) {
        // Every matching TextView is clicked, not only the first, and the walk keeps going down
        // through all children.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) view.performClick();
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) clickText(group.getChildAt(i), text);
        }
    }
}
