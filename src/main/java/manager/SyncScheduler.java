/*
 * Refreshes the login session on the main thread at a fixed interval. start posts the first sync
 * one INTERVAL later, and every sync posts the next one, so once started the loop runs for the
 * life of the process. Each result goes to UserManager.setLoginModel.
 */
package manager;

import android.os.Handler;
import android.os.Looper;

import com.belvinex.shejiao.model.UsersLoginModel;
import com.belvinex.shejiao.net.LoginSessionRequest;

/**
 * 定时同步：登录后每 5 分钟从服务器刷新一次登录信息（用户资料、钱包、配置）
 */
public class SyncScheduler {
    /**
     * Five minutes in milliseconds: 5 * 60 * 1000 = 300000.
     */
    private static final long INTERVAL = 5 * 60 * 1000;
    private static SyncScheduler instance;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean started;

    private SyncScheduler() {
    }

    public static synchronized SyncScheduler getInstance() {
        if (instance == null) {
            instance = new SyncScheduler();
        }
        return instance;
    }

    public synchronized void start() {
        // A second start would post a second loop and double the request rate.
        if (started) return;
        started = true;
        handler.postDelayed(this::sync, INTERVAL);
    }

    private void sync() {
        // With nobody logged in the request is skipped but the loop keeps going, so syncing
        // resumes after the next login.
        if (UserManager.getInstance().getUser() != null) {
            new LoginSessionRequest() {
                @Override
                public void onPostExecute(UsersLoginModel usersLoginModel) {
                    UserManager.getInstance().setLoginModel(usersLoginModel);
                }
            }.request();
        }
        handler.postDelayed(this::sync, INTERVAL);
    }
}
