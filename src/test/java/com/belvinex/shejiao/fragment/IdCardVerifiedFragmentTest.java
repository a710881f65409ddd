/*
 * Robolectric tests of the real-name verification form that IdentityVerifiedCenterActivity hosts,
 * run against a local ApiServer. Before each test a fresh server is started, its loopback URL is
 * stored as the app's base URL, and the test logs in as one account that is required to verify.
 * startHost builds the activity and runs pending main-looper work, and form reads the fragment
 * from fragment_container. The tests check which page the host picks, when submit is enabled, and
 * what an accepted or a refused submission changes on the server, on the local user and on screen.
 * Answers come back on other threads, so results are awaited with idleUntil.
 */
package com.belvinex.shejiao.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.belvinex.shejiao.MyApplication;
import com.belvinex.shejiao.R;
import com.belvinex.shejiao.activity.IdentityVerifiedCenterActivity;
import com.belvinex.shejiao.activity.SuccessActivity;
import com.belvinex.shejiao.net.base.HttpRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import apiserver.ApiServer;
import manager.UserManager;
import util.PreferenceStore;

import static com.belvinex.shejiao.activity.ModifyPasswordActivityTest.idleUntil;

@RunWith(RobolectricTestRunner.class)
public class IdCardVerifiedFragmentTest {
    /**
     * Passes the check-digit test of the server's /users/identity_verified endpoint; the submit
     * test changes only its last character to 1 to get a number that fails it.
     */
    private static final String ID_NUMBER = "11010519491231002X";
    private ApiServer server;
    private ApiServer.Account account;

    @Before
    public void startServer() throws Exception {
        server = new ApiServer().start();
        // The URL must be stored before any request is made, or the app's requests do not reach
        // this server's port.
        PreferenceStore.putString(MyApplication.getContext(), HttpRequest.KEY_BASE_URL, server.baseUrl());
        account = server.addAccount("小明", "password", 1);
        // session() copies the account's users by Gson, so the flag must be set before the session
        // is built for the local user to carry it too.
        account.users.forciblyIdentityVerified = true;
        // The session holds the account's token, and the server looks accounts up by the token
        // header; without it every endpoint answers 401.
        UserManager.getInstance().setLoginModel(server.session(account));
    }

    @After
    public void stopServer() {
        // Also stops the server's IM relay and frees the port for the next test's server.
        server.stop();
    }

    private IdentityVerifiedCenterActivity startHost() {
        IdentityVerifiedCenterActivity host = Robolectric.buildActivity(IdentityVerifiedCenterActivity.class).setup().get();
        // Runs work queued on the main looper during setup, so the fragment is attached before it
        // is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        return host;
    }

    private static IdCardVerifiedFragment form(IdentityVerifiedCenterActivity host) {
        // Gives null when the container is empty, and throws ClassCastException when it holds the
        // success page instead.
        return (IdCardVerifiedFragment) host.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    /** utilcodex's ToastUtils shows its text in a custom view. */
    private static String latestToastText() {
        // Returns null instead of throwing when there is no toast yet or it has no custom view, so
        // a polling wait can call it repeatedly.
        if (ShadowToast.getLatestToast() == null || ShadowToast.getLatestToast().getView() == null) return null;
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void hostShowsTheFormUntilVerifiedThenTheSuccessPage() {
        assertTrue(form(startHost()) != null);
        // Only the cached local user changes, not the server account, so the second host is
        // expected to choose its page from that cached status when it is created.
        UserManager.getInstance().getUser().identityVerifiedStatus = 1;
        Fragment shown = startHost().getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        assertTrue(shown instanceof IdCardVerifiedSuccessFragment);
    }

    @Test
    public void submitIsOnlyForANameOfTwoOrMoreAndAValidIdNumber() {
        IdCardVerifiedFragment form = form(startHost());
        // One character is below the two-character minimum, so submit must stay disabled even with
        // a valid number.
        form.binding.nameInput.setText("张");
        form.binding.idCardInput.setText(ID_NUMBER);
        assertFalse(form.binding.submitButton.isEnabled());
        form.binding.nameInput.setText("张三");
        assertTrue(form.binding.submitButton.isEnabled());
        // wrong check digit
        form.binding.idCardInput.setText("110105194912310021");
        assertFalse(form.binding.submitButton.isEnabled());
    }

    @Test
    public void goodSubmitMarksTheUserVerifiedAndOpensTheSuccessScreen() throws Exception {
        IdentityVerifiedCenterActivity host = startHost();
        IdCardVerifiedFragment form = form(host);
        form.binding.nameInput.setText("张三");
        form.binding.idCardInput.setText(ID_NUMBER);
        form.binding.submitButton.performClick();
        // The submit is answered on a server thread, so the test waits until the host finishes
        // before it reads any state.
        idleUntil(host::isFinishing);
        assertTrue(host.isFinishing());
        assertEquals(1, account.users.identityVerifiedStatus);
        assertEquals(1, UserManager.getInstance().getUser().identityVerifiedStatus);
        // On success the endpoint sets the status to 1 and clears the forced flag; the local user
        // is expected to show both.
        assertFalse(UserManager.getInstance().getUser().forciblyIdentityVerified);

        // The intent the finishing host started is used to build SuccessActivity, so its title and
        // message can be checked.
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(SuccessActivity.class.getName(), next.getComponent().getClassName());
        SuccessActivity success = Robolectric.buildActivity(SuccessActivity.class, next).setup().get();
        assertEquals(host.getString(R.string.identity_verified), success.titleView.getText().toString());
        assertEquals(host.getString(R.string.success_04), ((TextView) success.findViewById(R.id.success_message)).getText().toString());
    }

    @Test
    public void aRefusedSubmitShowsTheErrorToast() throws Exception {
        // the number is already held by another account
        ApiServer.Account other = server.addAccount("小红", "password", 2);
        UserManager.getInstance().setLoginModel(server.session(other));
        IdCardVerifiedFragment first = form(startHost());
        first.binding.nameInput.setText("李四");
        first.binding.idCardInput.setText(ID_NUMBER);
        first.binding.submitButton.performClick();
        // Waits on the server-side record, so the number is held before the second account
        // submits.
        idleUntil(() -> other.users.identityVerifiedStatus == 1);

        UserManager.getInstance().setLoginModel(server.session(account));
        IdentityVerifiedCenterActivity host = startHost();
        IdCardVerifiedFragment form = form(host);
        form.binding.nameInput.setText("张三");
        form.binding.idCardInput.setText(ID_NUMBER);
        form.binding.submitButton.performClick();
        String error = host.getString(R.string.identity_verified_error);
        // The refusal reaches the screen only as a toast, so the wait compares its text rather
        // than host state.
        idleUntil(() -> error.equals(latestToastText()));
        assertEquals(error, latestToastText());
        assertFalse(host.isFinishing());
        // The endpoint returns false before writing the status, so the account stays at 0.
        assertEquals(0, account.users.identityVerifiedStatus);
    }
}
