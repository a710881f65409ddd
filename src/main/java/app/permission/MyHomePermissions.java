/*
 * Runs the runtime permission flow for MyHomeActivity for two groups: the legacy storage pair and
 * the image-read permission. Each request method first checks current grants. It then either hands
 * the activity a rationale callback or goes straight to the system prompt, tagged with that
 * group's request code. The activity passes the system result to handleRequestPermissionsResult,
 * which uses the code to pick a granted, denied or permanently denied method on the activity. The
 * rationale callbacks repeat the same request with the same code, so both entry paths end in that
 * one handler.
 */
package app.permission;

import android.Manifest;

import androidx.annotation.NonNull;

import androidx.core.app.ActivityCompat;

import com.belvinex.shejiao.activity.MyHomeActivity;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionUtils;
import permissions.dispatcher.PermissionRequest;

public final class MyHomePermissions {

    /**
     * The request code tells handleRequestPermissionsResult which group a system result belongs
     * to, so each group needs its own value.
     */
    public static final int STORAGE_REQUEST_CODE = 14;
    public static final int MEDIA_REQUEST_CODE = 15;
    public static final String[] STORAGE_PERMISSIONS = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};
    public static final String[] MEDIA_PERMISSIONS = new String[]{
            Manifest.permission.READ_MEDIA_IMAGES};
    public static void requestStoragePermissions(@NonNull MyHomeActivity activity) {
        // hasSelfPermissions is true only when every listed permission is already granted, so a
        // partial grant still leads to a rationale or a prompt for both.
        if (PermissionUtils.hasSelfPermissions(activity, STORAGE_PERMISSIONS)) {
            activity.onStorageGranted();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(activity, STORAGE_PERMISSIONS)) {
            // The system request is not made here; the callback's proceed makes it, using the same
            // array and code.
            activity.showStorageRationale(new StoragePermissionCallback(activity));
        } else {
            ActivityCompat.requestPermissions(activity, STORAGE_PERMISSIONS, STORAGE_REQUEST_CODE);
        }
    }

    public static void requestMediaPermissions(@NonNull MyHomeActivity activity) {
        if (PermissionUtils.hasSelfPermissions(activity, MEDIA_PERMISSIONS)) {
            activity.onMediaGranted();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(activity, MEDIA_PERMISSIONS)) {
            activity.showMediaRationale(new MediaPermissionCallback(activity));
        } else {
            ActivityCompat.requestPermissions(activity, MEDIA_PERMISSIONS, MEDIA_REQUEST_CODE);
        }
    }

    public static void handleRequestPermissionsResult(@NonNull MyHomeActivity activity, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case STORAGE_REQUEST_CODE:
                // A grant needs every entry in grantResults to be PERMISSION_GRANTED. After a
                // refusal, a false rationale flag means the system will no longer prompt for this
                // set, so the refusal is reported as permanent; a true flag gives an ordinary
                // denial.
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

    public static String[] getStoragePermissions() {
        return STORAGE_PERMISSIONS;
    }

    public static String[] getMediaPermissions() {
        return MEDIA_PERMISSIONS;
    }

    /**
     * The callback holds the activity weakly so that a pending rationale dialog does not keep it
     * alive. Once the activity is collected, proceed and cancel do nothing.
     */
    public static final class StoragePermissionCallback implements PermissionRequest {

        public final WeakReference<MyHomeActivity> activityRef;

        public StoragePermissionCallback(@NonNull MyHomeActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void proceed() {
            // The referent is read once into a local, so it cannot be cleared between the null
            // check and the request.
            MyHomeActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            // The same set and code as the direct request, so the answer lands in the
            // STORAGE_REQUEST_CODE case of handleRequestPermissionsResult.
            ActivityCompat.requestPermissions(activity, getStoragePermissions(), STORAGE_REQUEST_CODE);
        }

        @Override
        public void cancel() {
            MyHomeActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            // Declining the rationale counts as an ordinary denial, not a permanent one, because
            // no system prompt was shown.
            activity.onStorageDenied();
        }
    }


    /**
     * Same weak-reference pattern as the storage callback, for the image-read permission; proceed
     * requests it under MEDIA_REQUEST_CODE.
     */
    public static final class MediaPermissionCallback implements PermissionRequest {

        public final WeakReference<MyHomeActivity> activityRef;

        public MediaPermissionCallback(@NonNull MyHomeActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void proceed() {
            MyHomeActivity activity = activityRef.get();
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
