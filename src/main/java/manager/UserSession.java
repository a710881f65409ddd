/*
 * Owns one LocationHelper for the current user and stores its latest fix. startLocation creates
 * the helper lazily and starts it, and onLocated stores the fix and stops the helper. release
 * destroys the helper so the next start builds a new one, and AppContext.getLocation reads the
 * stored field.
 */
package manager;

import com.belvinex.shejiao.model.LocationModel;

import app.location.LocationCallback;
import app.location.LocationHelper;
import app.location.LocationProvider;

/**
 * 当前用户的定位：开始、刷新、释放，保存最近一次的定位结果
 */
public class UserSession implements LocationCallback {
    private static UserSession instance;
    private LocationHelper locationHelper;
    /**
     * Null until the first fix and again after clear.
     */
    public LocationModel location;

    private UserSession() {
    }

    public static synchronized UserSession getInstance() {
        if (instance == null) {
            instance = new UserSession();
        }
        return instance;
    }

    public synchronized void startLocation() {
        if (locationHelper == null) locationHelper = new LocationHelper(new LocationProvider(), this);
        locationHelper.start();
    }

    public void refreshLocation() {
        // Same as startLocation: the existing helper is started again for one more fix.
        startLocation();
    }

    /**
     * 清除保存的定位结果
     */
    public void clear() {
        location = null;
    }

    /**
     * 销毁定位
     */
    public synchronized void release() {
        if (locationHelper == null) return;
        locationHelper.destroy();
        locationHelper = null;
    }

    @Override
    public void onLocated(LocationModel location) {
        this.location = location;
        // Stopping after each fix makes every start a single request for one location.
        if (locationHelper != null) locationHelper.stop();
    }

    /**
     * Permission denial and errors leave the previous location in place.
     */
    @Override
    public void onPermissionDenied() {
    }

    @Override
    public void onError(String reason) {
    }
}
