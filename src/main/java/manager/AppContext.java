/*
 * Process-wide singleton that answers app-state questions by handing them on. The context comes
 * from MyApplication, foreground state from AppUtils, VIP status from UserManager's current user
 * and the location from UserSession. It also holds one flag per launch and makes message ids.
 */
package manager;

import android.content.Context;

import com.belvinex.shejiao.MyApplication;
import com.belvinex.shejiao.model.LocationModel;
import com.blankj.utilcode.util.AppUtils;

import java.util.UUID;

/**
 * 应用全局上下文和状态
 */
public class AppContext {
    private static AppContext instance;
    // 头像审核结果提示本次启动是否已显示过
    public boolean avatarReviewShown;

    private AppContext() {
    }

    public static synchronized AppContext getInstance() {
        if (instance == null) {
            instance = new AppContext();
        }
        return instance;
    }

    public Context getContext() {
        return MyApplication.getContext();
    }

    public boolean isForeground() {
        return AppUtils.isAppForeground();
    }

    public boolean isVip() {
        // False when no user is logged in, so callers need no null check of their own.
        return UserManager.getInstance().getUser() != null && UserManager.getInstance().getUser().isMember;
    }

    /**
     * 最近一次的定位结果，没有时为 null
     */
    public LocationModel getLocation() {
        return UserSession.getInstance().location;
    }

    /**
     * 新的消息 id
     */
    public String nextMsgId() {
        // A random UUID with its four dashes removed, so 32 hex characters, unique without any
        // shared counter.
        return UUID.randomUUID().toString().replace("-", "");
    }
}
