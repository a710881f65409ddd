/*
 * Runs the runtime request for the notification-posting permission on behalf of
 * MainNavFragment_03. requestNotificationPermission reports success at once when the permission is
 * already held. Otherwise it shows the fragment's rationale with a callback, or asks the system
 * directly under code 13. The callback's proceed asks the system, and its cancel reports a denial.
 * The fragment must pass its result to onRequestPermissionsResult, which splits a refusal into an
 * ordinary denial or a never-ask-again outcome.
 */
package app.permission2;

import android.Manifest;

import androidx.annotation.NonNull;

import androidx.fragment.app.FragmentActivity;

import com.belvinex.shejiao.fragment.MainNavFragment_03;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

public final class NotificationPermission {

    /**
     * Only results carrying this code are handled by onRequestPermissionsResult.
     */
    public static final int REQUEST_CODE = 13;
    public static final String[] PERMISSIONS =
            new String[]{
                    Manifest.permission.POST_NOTIFICATIONS,
            };

    public static String[] getPermissions() {
        return PERMISSIONS;
    }

    public static void requestNotificationPermission(@NonNull MainNavFragment_03 fragment) {
        FragmentActivity context = fragment.requireActivity();
        if (PermissionUtils.hasSelfPermissions(context, PERMISSIONS)) {
            fragment.onNotificationPermissionGranted();
            return;
        }
        if (PermissionUtils.shouldShowRequestPermissionRationale(fragment, PERMISSIONS)) {
            fragment.showNotificationPermissionRationale(new NotificationPermissionCallback(fragment));
        } else {
            fragment.requestPermissions(PERMISSIONS, REQUEST_CODE);
        }
    }

    public static final class NotificationPermissionCallback implements PermissionRequest {

        /**
         * Held weakly so a pending rationale does not keep the fragment alive; both callbacks
         * return silently once it is collected.
         */
        public final WeakReference<MainNavFragment_03> fragmentRef;

        public NotificationPermissionCallback(@NonNull MainNavFragment_03 fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void proceed() {
            MainNavFragment_03 fragment = this.fragmentRef.get();
            if (fragment == null) {
                return;
            }
            fragment.requestPermissions(NotificationPermission.getPermissions(), REQUEST_CODE);
        }

        @Override
        public void cancel() {
            MainNavFragment_03 fragment = this.fragmentRef.get();
            if (fragment == null) {
                return;
            }
            fragment.onNotificationPermissionDenied();
        }
    }

    public static void onRequestPermissionsResult(
            @NonNull MainNavFragment_03 fragment,
            int requestCode,
            int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    fragment.onNotificationPermissionGranted();
                } else {
                    // After a refusal, a rationale still being available means the user can be
                    // asked again, so it counts as a plain denial; otherwise the refusal is
                    // treated as permanent.
                    if (PermissionUtils.shouldShowRequestPermissionRationale(fragment, PERMISSIONS)) {
                        // 拒绝权限
                        fragment.onNotificationPermissionDenied();
                    } else {
                        // 没有授权，但是被永久拒绝
                        fragment.onNotificationPermissionNeverAskAgain();
                    }
                }
                break;
            default:
                break;
        }
    }
}
