/*
 * Gates a LocationAction behind the fine and coarse location permissions and forwards stop and
 * destroy to it. The callback is handed to the provider at construction. It is also used here to
 * report a denied permission without ever starting the provider.
 */
package app.location;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.PermissionUtils;

/**
 * 定位地址
 */
public class LocationHelper {
    public LocationAction provider;
    public LocationCallback callback;

    public LocationHelper(@NonNull LocationAction provider, @NonNull LocationCallback callback) {
        this.provider = provider;
        provider.init(callback);
        this.callback = callback;
    }

    public void start() {
        if (PermissionUtils.isGranted("android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION")) {
            provider.startLocation();
        } else {
            callback.onPermissionDenied();
        }
    }

    public void stop() {
        provider.stopLocation();
    }

    public void destroy() {
        provider.destroy();
    }
}
