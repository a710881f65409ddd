/*
 * Handles runtime permission requests for RegisterSubmitActivity for the legacy storage pair and
 * the image-read permission. The two request methods check current grants. They then either give
 * the activity a rationale callback or prompt the system with the group's request code. Results
 * the activity passes to handleRequestPermissionsResult are routed by code to its granted, denied
 * or permanently denied methods. The weakly held callbacks repeat the request with the same code,
 * so both entry paths end in that one handler.
 */
package app.permission;

import android.Manifest;

import androidx.annotation.NonNull;

import androidx.core.app.ActivityCompat;

import com.belvinex.shejiao.activity.RegisterSubmitActivity;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionUtils;
import permissions.dispatcher.PermissionRequest;

public final class RegisterPermissions {

    /**
     * These codes identify which group a system result belongs to; the callbacks reuse them so
     * their requests reach the same switch cases.
     */
    public static final int STORAGE_REQUEST_CODE = 20;
    public static final int MEDIA_REQUEST_CODE = 21;
    public static final String[] STORAGE_PERMISSIONS = new String[] {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};
    public static final String[] MEDIA_PERMISSIONS = new String[] {
            Manifest.permission.READ_MEDIA_IMAGES};


    public static void handleRequestPermissionsResult(@NonNull RegisterSubmitActivity activity,
                                                      int requestCode,
                                                      int[] grantResults) {
        // Only this class's two codes are matched; any other code leaves the switch without
        // calling the activity.
        switch (requestCode) {
            case STORAGE_REQUEST_CODE:
                // A grant needs every entry in grantResults to be PERMISSION_GRANTED; otherwise a
                // false rationale flag after the refusal marks the storage pair as permanently
                // denied, and a true flag gives an ordinary denial.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    activity.onStorageGranted();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(activity, STORAGE_PERMISSIONS)) {
                    activity.onStoragePermanentlyDenied();
                } else {
                    activity.onStorageDenied();
                }
                break;

            case MEDIA_REQUEST_CODE:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    activity.onMediaGranted();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(activity, MEDIA_PERMISSIONS)) {
                    activity.onMediaPermanentlyDenied();
                }
                break;
        }
    }

    public static void requestStoragePermissions(@NonNull RegisterSubmitActivity activity) {
        // A partially granted pair fails this check, so the flow goes on to a rationale or a
        // prompt for both permissions.
        if (PermissionUtils.hasSelfPermissions(activity, STORAGE_PERMISSIONS)) {
            activity.onStorageGranted();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(activity, STORAGE_PERMISSIONS)) {
            // The activity receives the callback, and the system request is left to the callback's
            // proceed.
            activity.showStorageRationale(new StoragePermissionCallback(activity));
        } else {
            ActivityCompat.requestPermissions(activity, STORAGE_PERMISSIONS, STORAGE_REQUEST_CODE);
        }
    }

    public static void requestMediaPermissions(@NonNull RegisterSubmitActivity activity) {
        if (PermissionUtils.hasSelfPermissions(activity, MEDIA_PERMISSIONS)) {
            activity.onMediaGranted();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(activity, MEDIA_PERMISSIONS)) {
            activity.showMediaRationale(new MediaPermissionCallback(activity));
        } else {
            ActivityCompat.requestPermissions(activity, MEDIA_PERMISSIONS, MEDIA_REQUEST_CODE);
        }
    }

    public static String[] getStoragePermissions() {
        return STORAGE_PERMISSIONS;
    }

    public static String[] getMediaPermissions() {
        return MEDIA_PERMISSIONS;
    }

    /**
     * The callback holds the activity weakly so that a pending rationale does not keep it alive.
     * Once the activity is gone, proceed and cancel do nothing.
     */
    public final static class StoragePermissionCallback implements PermissionRequest {

        public final WeakReference<RegisterSubmitActivity> activityRef;

        public StoragePermissionCallback(@NonNull RegisterSubmitActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void proceed() {
            // The referent is copied to a local, so the null check and the request see the same
            // object.
            RegisterSubmitActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            // The same set and code as the direct request, so the answer is handled by the
            // STORAGE_REQUEST_CODE case.
            ActivityCompat.requestPermissions(activity, getStoragePermissions(), STORAGE_REQUEST_CODE);
        }

        @Override
        public void cancel() {
            RegisterSubmitActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            // A declined rationale is an ordinary denial, since no system prompt was shown.
            activity.onStorageDenied();
        }
    }

    /**
     * The image-read version of the storage callback; proceed requests READ_MEDIA_IMAGES under
     * MEDIA_REQUEST_CODE.
     */
    public final static class MediaPermissionCallback implements PermissionRequest {

        public final WeakReference<RegisterSubmitActivity> activityRef;

        public MediaPermissionCallback(@NonNull RegisterSubmitActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void proceed() {
            RegisterSubmitActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            ActivityCompat.requestPermissions(activity, getMediaPermissions(), MEDIA_REQUEST_CODE);
        }

        @Override
        public void cancel() {

        }
    }
}
