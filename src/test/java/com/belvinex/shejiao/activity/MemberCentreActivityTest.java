/*
 * Tests MemberCentreActivity against a local ApiServer logged in as a new account: the header's
 * member state, where the plan list comes from, and choosing a plan and paying. The plan cache is
 * a JSON list under member_price.json plus its save time in syn_member_price_time. Tests write
 * both before start() to steer the activity between using the cache and asking the server. start()
 * waits until the plan list is non-empty, so every test begins with plans loaded.
 */
package com.belvinex.shejiao.activity;

import static com.belvinex.shejiao.activity.ModifyPasswordActivityTest.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.belvinex.shejiao.MyApplication;
import com.belvinex.shejiao.R;
import com.belvinex.shejiao.model.MemberPriceModel;
import com.belvinex.shejiao.net.base.HttpRequest;
import com.blankj.utilcode.util.CacheDiskUtils;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import apiserver.ApiServer;
import app.event.WalletEvent;
import manager.UserManager;
import util.PreferenceStore;

@RunWith(RobolectricTestRunner.class)
public class MemberCentreActivityTest {
    private ApiServer server;

    @Before
    public void startServer() throws Exception {
        server = new ApiServer().start();
        PreferenceStore.putString(MyApplication.getContext(), HttpRequest.KEY_BASE_URL, server.baseUrl());
        // Each test logs in as a freshly added account, so the header shows that account's
        // nickname.
        UserManager.getInstance().setLoginModel(server.session(server.addAccount("小明", "password", 1)));
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private MemberCentreActivity start() throws InterruptedException {
        MemberCentreActivity activity = Robolectric.buildActivity(MemberCentreActivity.class).setup().get();
        // The plans may arrive on a network thread, so the looper is idled until the list fills or
        // the wait gives up.
        idleUntil(() -> !activity.priceList.isEmpty());
        return activity;
    }

    /**
     * Writes a one-plan list priced 6 as JSON together with its save time; savedAt alone decides
     * whether the activity counts the cache as fresh.
     */
    private static void cachePlans(String productDesc, long savedAt) {
        MemberPriceModel plan = new MemberPriceModel();
        plan.productDesc = productDesc;
        plan.price = 6;
        CacheDiskUtils.getInstance().put("member_price.json", new Gson().toJson(Collections.singletonList(plan)));
        PreferenceStore.putLong(MyApplication.getContext(), "syn_member_price_time", savedAt);
    }

    @Test
    public void headerShowsTheMemberStateAndFollowsWalletEvents() throws Exception {
        MemberCentreActivity activity = start();
        assertEquals("小明", activity.binding.nicknameText.getText().toString());
        assertEquals(activity.getString(R.string.not_memebr), activity.binding.memberStatusText.getText().toString());

        // Membership is changed on the in-memory user, and the WalletEvent makes the header read
        // it again and show the deadline's date.
        UserManager.getInstance().getUser().isMember = true;
        UserManager.getInstance().getUser().memberDeadline = java.sql.Timestamp.valueOf("2027-03-01 12:00:00").getTime();
        EventBus.getDefault().post(new WalletEvent(UserManager.getInstance().getUser().wallet));
        assertEquals(activity.getString(R.string.memebr_deadline, "2027-03-01"), activity.binding.memberStatusText.getText().toString());
    }

    @Test
    public void freshCachedPlansAreShownWithoutAskingTheServer() throws Exception {
        cachePlans("体验卡", System.currentTimeMillis());
        // any request would now fail with a toast
        server.stop();
        MemberCentreActivity activity = start();
        // The 300 ms sleep gives a request time to fail, so a null toast afterwards shows none was
        // sent.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, activity.priceAdapter.getItemCount());
        assertEquals("体验卡", activity.priceList.get(0).productDesc);
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void staleCachedPlansAreReplacedFromTheServerAndSaved() throws Exception {
        // Saved 300001 ms (just over five minutes) ago, which the test expects the activity to
        // treat as stale.
        cachePlans("体验卡", System.currentTimeMillis() - 300001L);
        MemberCentreActivity activity = start();
        // The wait ends once the list holds exactly the server's plans, so the cached plan has
        // been replaced, not added to.
        idleUntil(() -> activity.priceList.size() == server.memberPrices.size());
        assertEquals(server.memberPrices.size(), activity.priceAdapter.getItemCount());
        assertEquals("1个月", activity.priceList.get(0).productDesc);
        MemberPriceModel[] saved = new Gson().fromJson(CacheDiskUtils.getInstance().getString("member_price.json"), MemberPriceModel[].class);
        assertEquals(server.memberPrices.size(), saved.length);
        // The save time is refreshed to now, within a 5000 ms tolerance.
        assertEquals(System.currentTimeMillis(), PreferenceStore.getLong(activity, "syn_member_price_time"), 5000);
    }

    @Test
    public void anUnreadableCacheIsReplacedFromTheServer() throws Exception {
        // Truncated JSON that cannot be parsed; the activity must fall back to the server and
        // still fill the header.
        CacheDiskUtils.getInstance().put("member_price.json", "{\"broken\"");
        MemberCentreActivity activity = start();
        assertEquals(server.memberPrices.size(), activity.priceAdapter.getItemCount());
        assertEquals("小明", activity.binding.nicknameText.getText().toString());
    }

    @Test
    public void oneChosenPlanGoesToThePaySdkAndUnpaidLeavesTheMembership() throws Exception {
        MemberCentreActivity activity = start();
        // Selection starts at -1 and changes once the plans are bound.
        idleUntil(() -> activity.priceAdapter.getSelectedPosition() != -1);
        // the plan the server marks as default is chosen first
        assertEquals(1, activity.priceAdapter.getSelectedPosition());
        // Tapping the item at adapter position 2 moves the selection there, so only one plan is
        // chosen at a time.
        activity.binding.priceRecycler.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertEquals(2, activity.priceAdapter.getSelectedPosition());

        activity.binding.payButton.performClick();
        // The idle lets the pay result reach the main thread; an unpaid result leaves the user a
        // non-member and the header unchanged.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.pay_unpaid), ShadowToast.getTextOfLatestToast());
        assertFalse(UserManager.getInstance().getUser().isMember);
        assertEquals(activity.getString(R.string.not_memebr), activity.binding.memberStatusText.getText().toString());
    }
}
