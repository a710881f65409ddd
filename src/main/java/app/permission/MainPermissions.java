/*
 * Runs the notification-permission flow for the main screen. requestNotificationPermission calls
 * the activity's Granted callback if the permission is held, passes a retry callback to the
 * activity's rationale handler if one is due, or asks the system with code 11. The activity must
 * forward the system's reply to onRequestPermissionsResult, which calls Granted, NeverAskAgain or
 * Denied.
 */
package app.permission;

import androidx.annotation.NonNull;

import androidx.core.app.ActivityCompat;

import com.belvinex.shejiao.activity.MainActivity;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionUtils;
import permissions.dispatcher.PermissionRequest;

public final class MainPermissions {

    /**
     * Code 11 is used by no other permission class here, so only this class's result switch reacts
     * to it.
     */
    public static final int REQUEST_NOTIFICATION = 11;

    public static final String[] NOTIFICATION_PERMISSIONS = new String[]{
            "android.permission.POST_NOTIFICATIONS"};

    /**
     * Handed to the activity's rationale UI: proceed re-asks under REQUEST_NOTIFICATION so the
     * reply returns to the result switch below, and cancel reports onNotificationPermissionDenied.
     * The weak hold lets a finished activity be collected, after which both do nothing.
     */
    public static final class NotificationRetryCallback implements PermissionRequest {
        public final WeakReference<MainActivity> activityRef;

        public NotificationRetryCallback(@NonNull MainActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void proceed() {
            MainActivity activity = activityRef.get();
            if (activity == null) return;
            ActivityCompat.requestPermissions(activity, NOTIFICATION_PERMISSIONS, REQUEST_NOTIFICATION);
        }

        @Override
        public void cancel() {
            MainActivity activity = activityRef.get();
            if (activity == null) return;
            activity.onNotificationPermissionDenied();
        }
    }

    // --------------------------------------------------------
    // 获取权限信息
    // --------------------------------------------------------

    public static String[] getNotificationPermissions() {
        return NOTIFICATION_PERMISSIONS;
    }

    // --------------------------------------------------------
    // 申请权限
    // --------------------------------------------------------

    public static void requestNotificationPermission(@NonNull MainActivity activity) {
        // onNotificationPermissionGranted runs both here and after a granted reply, so the
        // activity has one entry point for either case.
        if (PermissionUtils.hasSelfPermissions(activity, NOTIFICATION_PERMISSIONS)) {
            activity.onNotificationPermissionGranted();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(activity, NOTIFICATION_PERMISSIONS)) {
            activity.onNotificationPermissionRationale(new NotificationRetryCallback(activity));
        } else {
            ActivityCompat.requestPermissions(activity, NOTIFICATION_PERMISSIONS, REQUEST_NOTIFICATION);
        }
    }

    // --------------------------------------------------------
    // 检查结果
    // --------------------------------------------------------

    public static void onRequestPermissionsResult(@NonNull MainActivity activity,
                                                  int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_NOTIFICATION:
                // An empty grantResults counts as refused; a refusal with no rationale due means
                // don't ask again was chosen.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    activity.onNotificationPermissionGranted();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(activity, NOTIFICATION_PERMISSIONS)) {
                    activity.onNotificationPermissionNeverAskAgain();
                } else {
                    activity.onNotificationPermissionDenied();
                }
                break;
        }
    }
}
