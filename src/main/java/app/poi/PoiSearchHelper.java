/*
 * Runs a PoiSearchAction that is configured at construction with the given options and callback.
 * start triggers the search only when both location permissions are granted. Otherwise nothing
 * happens, and unlike the location helper, the callback is not told.
 */
package app.poi;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.PermissionUtils;

/**
 * POI搜索
 */
public class PoiSearchHelper {
    public PoiSearchAction action;
    public PoiSearchCallback callback;

    public PoiSearchHelper(PoiSearcher.PoiSearchOptions options, @NonNull PoiSearchAction action, @NonNull PoiSearchCallback callback) {
        this.action = action;
        action.init(callback, options);
        this.callback = callback;
    }

    public void start() {
        if (PermissionUtils.isGranted("android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION")) {
            if (action != null) {
                action.startSearch();
            }
        }
    }

    public void reset() {
        if (action != null) {
            action.reset();
        }
    }
}
