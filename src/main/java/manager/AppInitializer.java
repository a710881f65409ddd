/*
 * Refreshes the session once per process: init sends a LoginSessionRequest and hands its result to
 * UserManager.setLoginModel.
 */
package manager;

import com.belvinex.shejiao.model.UsersLoginModel;
import com.belvinex.shejiao.net.LoginSessionRequest;

/**
 * 登录后的初始化（首页创建时调用，每次启动只做一次）：从服务器刷新登录信息
 */
public class AppInitializer {
    private static AppInitializer instance;
    private boolean initialized;

    private AppInitializer() {
    }

    public static synchronized AppInitializer getInstance() {
        if (instance == null) {
            instance = new AppInitializer();
        }
        return instance;
    }

    public synchronized void init() {
        // When nobody is logged in the flag stays false, so a later call after login still sends
        // the request.
        if (initialized || UserManager.getInstance().getUser() == null) return;
        initialized = true;
        new LoginSessionRequest() {
            @Override
            public void onPostExecute(UsersLoginModel usersLoginModel) {
                UserManager.getInstance().setLoginModel(usersLoginModel);
            }
        }.request();
    }
}
