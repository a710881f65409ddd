/*
 * Tests ModifyPasswordActivity in the two modes chosen by the from_type extra: 1 sets a password,
 * with no back and an optional skip, and 0 changes it, with back allowed. setUp starts an
 * ApiServer, points the app at it and logs in an account, whose stored password the tests read
 * after submitting. idleUntil is public and static so the other activity tests can share it.
 */
package com.belvinex.shejiao.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.belvinex.shejiao.MyApplication;
import com.belvinex.shejiao.R;
import com.belvinex.shejiao.model.UsersLoginModel;
import com.belvinex.shejiao.net.base.HttpRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import apiserver.ApiServer;
import manager.UserManager;
import util.PreferenceStore;

@RunWith(RobolectricTestRunner.class)
public class ModifyPasswordActivityTest {
    private ApiServer server;
    private ApiServer.Account account;

    /** Runs the main looper until the condition holds (requests answer on an OkHttp thread). */
    public static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        // Gives up after 500 rounds of 10 ms (about 5 s) without failing, so callers check the
        // outcome with their own asserts.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Before
    public void startServer() throws Exception {
        server = new ApiServer().start();
        PreferenceStore.putString(MyApplication.getContext(), HttpRequest.KEY_BASE_URL, server.baseUrl());
        // The account starts with a known old password, so the tests can tell whether the server
        // changed it.
        account = server.addAccount("小明", "old-password", 1);
        UserManager.getInstance().setLoginModel(server.session(account));
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private ModifyPasswordActivity start(int fromType) {
        // The from_type extra is set on the intent so the activity can read its mode during
        // create.
        Intent intent = new Intent(MyApplication.getContext(), ModifyPasswordActivity.class).putExtra("from_type", fromType);
        ModifyPasswordActivity activity = Robolectric.buildActivity(ModifyPasswordActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void setModeHasNoBackAndOffersSkipUnlessForced() {
        ModifyPasswordActivity activity = start(1);
        // In set mode the toolbar has no back icon and back presses are ignored.
        assertNull(activity.getToolbar().getNavigationIcon());
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        assertNotNull(activity.getToolbar().getMenu().findItem(R.id.jump));
        // Choosing the skip item closes the screen.
        activity.onOptionsItemSelected(activity.getToolbar().getMenu().findItem(R.id.jump));
        assertTrue(activity.isFinishing());

        // The forcing flag is set on the in-memory user, so the second activity built here drops
        // the skip item.
        UserManager.getInstance().getUser().isForciblySettingPwd = true;
        assertNull(start(1).getToolbar().getMenu().findItem(R.id.jump));
    }

    @Test
    public void changeModeGoesBackWithoutSkip() {
        ModifyPasswordActivity activity = start(0);
        assertNotNull(activity.getToolbar().getNavigationIcon());
        assertNull(activity.getToolbar().getMenu().findItem(R.id.jump));
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void submitStaysOffBelowEightCharactersAfterTrimming() {
        ModifyPasswordActivity activity = start(0);
        activity.binding.passwordInput.setText("1234567");
        assertFalse(activity.binding.submitButton.isEnabled());
        // " 1234567 " has 9 characters but 7 after trimming, so the button stays off; "12345678"
        // has 8 and turns it on.
        activity.binding.passwordInput.setText(" 1234567 ");
        assertFalse(activity.binding.submitButton.isEnabled());
        activity.binding.passwordInput.setText("12345678");
        assertTrue(activity.binding.submitButton.isEnabled());
    }

    @Test
    public void goodPasswordIsSavedByTheServerAndTheScreenClosesWithItsToast() throws Exception {
        ModifyPasswordActivity activity = start(1);
        activity.binding.passwordInput.setText("new-password");
        activity.binding.submitButton.performClick();
        // The screen finishes only after the server has answered, so the wait also covers the
        // password being saved.
        idleUntil(activity::isFinishing);
        assertTrue(activity.isFinishing());
        assertEquals("new-password", account.password);
        assertEquals(activity.getString(R.string.setting_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anErrorShowsItsMessageAndKeepsTheScreen() throws Exception {
        // The session is copied from the account with its token replaced, so the server rejects
        // the request.
        UsersLoginModel stale = server.session(account);
        stale.token = "expired";
        UserManager.getInstance().setLoginModel(stale);
        ModifyPasswordActivity activity = start(0);
        activity.binding.passwordInput.setText("new-password");
        activity.binding.submitButton.performClick();
        idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        // The server's own error message is shown as the toast, the screen stays open and the
        // stored password is still the old one.
        assertEquals("登录已失效，请重新登录", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        assertEquals("old-password", account.password);
    }
}
