/*
 * Keeps one IM client for the logged-in account and reports its connection status to the rest of
 * the app. login reads the current user's uid and skips work when a client for that account is
 * already online; otherwise createClient supplies a client and login is called on it. createClient
 * reuses a client whose account matches; if the account differs, it logs out and destroys the old
 * client before building a new one, which it wires with the token fetcher, host fetcher, message
 * listener and this object as status listener. The client field is the shared state: release nulls
 * it. Every failure is printed and swallowed.
 */
package app.im.chat;

import android.text.TextUtils;

import com.belvinex.shejiao.net.IMTokenRequest;
import com.belvinex.shejiao.net.TIMConnectHostRequest;
import com.belvinex.shejiao.net.base.ErrorResult;
import com.belvinex.tim.TIMClient;
import com.belvinex.tim.TIMHostFetcher;
import com.belvinex.tim.TIMTokenFetcher;
import com.belvinex.tim.listener.TIMOnlineStatusListener;
import com.belvinex.tim.model.TIMConnectHost;
import com.belvinex.tim.model.TIMOnlineStatusResult;
import com.belvinex.tim.model.enums.TIMConnectStatus;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import app.event.ImConnectStatusEvent;

import org.greenrobot.eventbus.EventBus;

import app.core.AppConfig;
import manager.UserManager;

/**
 * Implementing the status listener lets createClient register this same instance, so statusChange
 * below receives every client's status.
 */
public class IMClientManager implements TIMOnlineStatusListener {

    public static IMClientManager instance;

    /**
     * Created lazily on the first call and returned on each later one.
     */
    public static IMClientManager getInstance() {
        if (instance == null) {
            instance = new IMClientManager();
        }
        return instance;
    }

    /**
     * 释放客户端
     */
    public void release() {
        // This destroys the client without logging out. createClient calls logout before it.
        try {
            if (getClient() != null) {
                getClient().destroy();
                // Nulling the field makes getClient return null, so the next createClient builds a
                // fresh client instead of reusing the destroyed one.
                this.client = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public TIMClient client;

    public TIMClient getClient() {
        return client;
    }

    /**
     * 登录IM
     */
    public void login() {
        try {
            // No user, or a uid of zero or below, means there is no account to log in with.
            if (UserManager.getInstance().getUser() == null || UserManager.getInstance().getUser().uid <= 0) {
                return;
            }

            String account = String.valueOf(UserManager.getInstance().getUser().uid);
            // Example: uid 42 gives account "42". If the client is ONLINE with app account "42",
            // nothing happens. If it is offline, createClient returns that same client and login
            // is retried on it.
            if (getClient() != null &&
                    client.getConnectStatus() == TIMConnectStatus.ONLINE &&
                    !TextUtils.isEmpty(getClient().getAppAccount()) &&
                    getClient().getAppAccount().equals(account)) {
                return;
            }

            TIMClient timClient = createClient(account);
            if (timClient == null) {
                return;
            }
            timClient.login();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 创建IM客户端
     */
    public final TIMClient createClient(String account) {
        try {

            // Reuse depends only on the account matching, not on the connection status.
            if (getClient() != null &&
                    !TextUtils.isEmpty(getClient().getAppAccount()) &&
                    getClient().getAppAccount().equals(account)) {
                return getClient();
            }

            // logout runs while the old client still exists; release then destroys it and clears
            // the field.
            if (getClient() != null) {
                this.logout();
                this.release();
            }

            // The new client must be stored before the fetchers and listeners are added, because
            // the following lines reach it through the field.
            this.client = TIMClient.newInstance(AppConfig.getInstance().getConfig().getIMAppid(), account);

            //添加用户自定义的TIM令牌Token获取器
            client.addTokenFetcher(new TokenFetcher());

            // 添加Host获取器
            client.addHostFetcher(new HostFetcher());

            // 添加消息监听器
            client.addMessageListener(new IMMessageListener());

            // 添加在线状态监听器
            client.addOnlineStatusListener(this);

            return client;
        } catch (Exception e) {
            e.printStackTrace();
            // A null result makes login return without calling login on any client.
            return null;
        }
    }

    /**
     * 注销登录
     */
    public void logout() {
        try {
            if (getClient() != null) {
                getClient().logout();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The client calls this to get a token. It sends IMTokenRequest synchronously and parses the
     * reply twice: once into ErrorResult to check the code, then as a tree to read "data" as a
     * string. It returns null for an empty reply, a non-200 code, or any parse error such as a
     * missing "data".
     */
    public static class TokenFetcher implements TIMTokenFetcher {

        @Override
        public String fetchToken() {
            try {
                String json = new IMTokenRequest().request();

                if (!TextUtils.isEmpty(json)) {
                    ErrorResult result = new Gson().fromJson(json, ErrorResult.class);
                    // Example: a reply with code 401 returns null before "data" is read.
                    if (result.code != 200) {
                        return null;
                    }

                    JsonObject root = new JsonParser().parse(json).getAsJsonObject();

                    return root.get("data").getAsString();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
    }

    /**
     * The client calls this to get the connection host. It reads "code" straight from the JSON
     * tree and maps the "data" object onto TIMConnectHost. An empty reply, a non-200 code or a
     * parse error yields null.
     */
    public static class HostFetcher implements TIMHostFetcher {

        @Override
        public TIMConnectHost fetchHost() {
            try {
                String json = new TIMConnectHostRequest().request();
                if (TextUtils.isEmpty(json)) {
                    return null;
                }

                JsonObject root = new JsonParser().parse(json).getAsJsonObject();
                if (root.get("code").getAsInt() != 200) {
                    return null;
                }

                return new Gson().fromJson(root.get("data"), TIMConnectHost.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
    }

    @Override
    public void statusChange(TIMOnlineStatusResult result) {
        // Subscribers learn of status changes only through this ImConnectStatusEvent.
        EventBus.getDefault().post(new ImConnectStatusEvent(result.getStatus()));
    }
}
