/*
 * Keeps the login result (user, token, config) in memory and persists it as JSON in
 * PreferenceStore under one key. The constructor restores it on first access, and every change
 * rewrites the whole JSON. Other classes read the user and token here and feed server refreshes
 * back through setLoginModel.
 */
package manager;

import com.belvinex.shejiao.MyApplication;
import com.belvinex.shejiao.model.UsersLoginModel;
import com.belvinex.shejiao.model.UsersModel;
import com.belvinex.shejiao.model.WalletModel;
import com.google.gson.Gson;

import app.core.AppConfig;
import util.PreferenceStore;

/**
 * 当前登录用户：登录结果保存在本地，重启后恢复，退出登录时清除
 */
public class UserManager {
    private static final String KEY_LOGIN = "login_session";
    private static UserManager instance;
    private UsersLoginModel loginModel;

    private UserManager() {
        String json = PreferenceStore.getString(MyApplication.getContext(), KEY_LOGIN, null);
        // Restored on the first getInstance, so the session is back after a restart without a
        // network call.
        if (json != null) loginModel = new Gson().fromJson(json, UsersLoginModel.class);
    }

    public static synchronized UserManager getInstance() {
        if (instance == null) {
            instance = new UserManager();
        }
        return instance;
    }

    /**
     * 当前用户，未登录时为 null
     */
    public UsersModel getUser() {
        return loginModel != null ? loginModel.users : null;
    }

    /**
     * 接口令牌，未登录时为 null
     */
    public String getToken() {
        return loginModel != null ? loginModel.token : null;
    }

    /**
     * 保存登录结果（用户资料、令牌、配置）
     */
    public synchronized void setLoginModel(UsersLoginModel model) {
        // A null refresh result is ignored, so the current session stays instead of being logged
        // out.
        if (model == null) return;
        // 刷新会话时服务器可能不再下发令牌，沿用原来的
        if (model.token == null && loginModel != null) model.token = loginModel.token;
        loginModel = model;
        // Config reaches AppConfig only when present; otherwise the earlier config stays in place.
        if (model.config != null) AppConfig.getInstance().setConfig(model.config);
        save();
    }

    public synchronized void saveUser(UsersModel user) {
        if (loginModel == null) return;
        loginModel.users = user;
        save();
    }

    public synchronized void setWallet(WalletModel wallet) {
        if (getUser() == null) return;
        getUser().wallet = wallet;
        save();
    }

    /**
     * 退出登录：清除本地会话
     */
    public synchronized void logout() {
        loginModel = null;
        // Putting null removes the key in SharedPreferences, so the next constructor finds nothing
        // to restore.
        PreferenceStore.putString(MyApplication.getContext(), KEY_LOGIN, null);
    }

    private void save() {
        PreferenceStore.putString(MyApplication.getContext(), KEY_LOGIN, new Gson().toJson(loginModel));
    }
}
