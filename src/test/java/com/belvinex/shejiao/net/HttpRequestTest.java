/*
 * Tests of LoginSessionRequest against a local ApiServer: a good /users/session answer must reach
 * onPostExecute, and both an error answer and an unreachable server must reach onErrorResult, in
 * each case on the main thread. Session records which callback ran and on which thread, and await
 * waits for that record while running main-looper work.
 */
package com.belvinex.shejiao.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.belvinex.shejiao.MyApplication;
import com.belvinex.shejiao.R;
import com.belvinex.shejiao.model.UsersLoginModel;
import com.belvinex.shejiao.model.UsersModel;
import com.belvinex.shejiao.net.base.ErrorResult;
import com.belvinex.shejiao.net.base.HttpRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import apiserver.ApiServer;
import manager.UserManager;
import util.PreferenceStore;

@RunWith(RobolectricTestRunner.class)
public class HttpRequestTest {
    private ApiServer server;

    /** Records the callback and the thread it ran on. */
    static class Session extends LoginSessionRequest {
        /**
         * Holds either the UsersLoginModel or the ErrorResult, so await can serve both callbacks
         * and the test casts to the one it expects.
         */
        Object result;
        Thread thread;

        @Override
        public void onPostExecute(UsersLoginModel model) {
            result = model;
            thread = Thread.currentThread();
        }

        @Override
        public void onErrorResult(ErrorResult error) {
            result = error;
            thread = Thread.currentThread();
        }

        Object await() throws InterruptedException {
            // Waits up to 500 rounds of 10 ms, about 5 s; running the main looper each round lets
            // callbacks posted to the main thread run. Gives null if nothing arrived in time.
            for (int i = 0; i < 500 && result == null; i++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
            return result;
        }
    }

    @Before
    public void startServer() throws Exception {
        server = new ApiServer().start();
        PreferenceStore.putString(MyApplication.getContext(), HttpRequest.KEY_BASE_URL, server.baseUrl());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void sessionOfTheTokenReachesOnPostExecuteOnTheMainThread() throws Exception {
        ApiServer.Account account = server.addAccount("小红", "secret", 2);
        UsersLoginModel saved = new UsersLoginModel();
        saved.token = account.token;
        saved.users = new UsersModel();
        // The server finds the account by the token alone, so an otherwise empty user model is
        // enough.
        UserManager.getInstance().setLoginModel(saved);

        Session request = new Session();
        request.request();
        UsersLoginModel model = (UsersLoginModel) request.await();
        assertSame(Looper.getMainLooper().getThread(), request.thread);
        assertEquals(account.users.uid, model.users.uid);
        assertEquals("小红", model.users.nickname);
        // The server's config names its IM appid after its own port, so this checks that the
        // config came from this server.
        assertEquals(server.config.imAppid, model.config.getIMAppid());
    }

    @Test
    public void errorAnswerAndServerDownReachOnErrorResult() throws Exception {
        // no session: the server answers 401 with its message
        UserManager.getInstance().logout();
        Session request = new Session();
        request.request();
        ErrorResult error = (ErrorResult) request.await();
        assertSame(Looper.getMainLooper().getThread(), request.thread);
        assertEquals(401, error.code);
        assertEquals("登录已失效，请重新登录", error.msg);

        // With the server stopped the connection fails; only the generic net_error text is
        // checked, not a code.
        server.stop();
        request = new Session();
        request.request();
        error = (ErrorResult) request.await();
        assertSame(Looper.getMainLooper().getThread(), request.thread);
        assertEquals(MyApplication.getContext().getString(R.string.net_error), error.msg);
    }
}
