/*
 * Runs the storage and media-image permission flow for the user-info editing screen. Each request
 * method either starts the feature on the activity if the set is already held, lets the activity
 * show a rationale with a retry callback, or asks the system with code 5 or 6. The activity must
 * pass the system's answer to onRequestPermissionsResult. That method turns a full grant into the
 * matching Granted callback and a refusal into NeverAsk or Denied. Retry callbacks hold the
 * activity weakly.
 */
package app.permission;

import androidx.annotation.NonNull;

import androidx.core.app.ActivityCompat;

import com.belvinex.shejiao.activity.EditUsersInfoActivity;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionUtils;
import permissions.dispatcher.PermissionRequest;

public final class EditUsersInfoPermissions {

    /**
     * Codes 5 and 6 differ from those of the other permission classes, so a result can only match
     * this class's branches.
     */
    public static final int REQUEST_STORAGE = 5;
    public static final int REQUEST_MEDIA_IMAGES = 6;

    /**
     * Asked together and checked as a whole: both entries must be granted before onStorageGranted
     * runs.
     */
    public static final String[] STORAGE_PERMISSIONS = new String[]{
            "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE"};

    public static final String[] MEDIA_IMAGES_PERMISSIONS = new String[]{
            "android.permission.READ_MEDIA_IMAGES"};

    /**
     * proceed re-asks with REQUEST_STORAGE so the answer returns to the storage branch below, and
     * cancel reports onStorageDenied. If the activity has been collected, both return without
     * doing anything.
     */
    public static final class StorageRetryCallback implements PermissionRequest {
        public final WeakReference<EditUsersInfoActivity> activityRef;

        public StorageRetryCallback(@NonNull EditUsersInfoActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void proceed() {
            EditUsersInfoActivity activity = activityRef.get();
            if (activity == null) return;
            ActivityCompat.requestPermissions(activity, STORAGE_PERMISSIONS, REQUEST_STORAGE);
        }

        @Override
        public void cancel() {
            EditUsersInfoActivity activity = activityRef.get();
            if (activity == null) return;
            activity.onStorageDenied();
        }
    }

    /**
     * Its cancel leaves the activity uncalled, so declining the rationale ends the flow with no
     * callback; proceed routes back through REQUEST_MEDIA_IMAGES.
     */
    public static final class MediaImagesRetryCallback implements PermissionRequest {
        public final WeakReference<EditUsersInfoActivity> activityRef;

        public MediaImagesRetryCallback(@NonNull EditUsersInfoActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void proceed() {
            EditUsersInfoActivity activity = activityRef.get();
            if (activity == null) return;
            ActivityCompat.requestPermissions(activity, MEDIA_IMAGES_PERMISSIONS, REQUEST_MEDIA_IMAGES);
        }

        @Override
        public void cancel() {
            // 什么都不做
        }
    }

    // --------------------------------------------------------
    // 获取权限信息
    // --------------------------------------------------------

    public static String[] getStoragePermissions() {
        // Hands out the same array the request and result paths use, so its entries must stay
        // unchanged.
        return STORAGE_PERMISSIONS;
    }

    public static String[] getMediaImagesPermissions() {
        return MEDIA_IMAGES_PERMISSIONS;
    }

    // --------------------------------------------------------
    // 申请权限
    // --------------------------------------------------------

    public static void requestStoragePermission(@NonNull EditUsersInfoActivity activity) {
        // onStorageGranted is reached both here and from a granted result, giving the activity one
        // entry point either way; a due rationale means an earlier plain refusal.
        if (PermissionUtils.hasSelfPermissions(activity, STORAGE_PERMISSIONS)) {
            activity.onStorageGranted();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(activity, STORAGE_PERMISSIONS)) {
            activity.onStorageRationale(new StorageRetryCallback(activity));
        } else {
            ActivityCompat.requestPermissions(activity, STORAGE_PERMISSIONS, REQUEST_STORAGE);
        }
    }

    public static void requestMediaImagesPermission(@NonNull EditUsersInfoActivity activity) {
        if (PermissionUtils.hasSelfPermissions(activity, MEDIA_IMAGES_PERMISSIONS)) {
            activity.onMediaImagesGranted();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(activity, MEDIA_IMAGES_PERMISSIONS)) {
            activity.onMediaImagesRationale(new MediaImagesRetryCallback(activity));
        } else {
            ActivityCompat.requestPermissions(activity, MEDIA_IMAGES_PERMISSIONS, REQUEST_MEDIA_IMAGES);
        }
    }

    // --------------------------------------------------------
    // 检查结果
    // --------------------------------------------------------

    public static void onRequestPermissionsResult(@NonNull EditUsersInfoActivity activity,
                                                  int requestCode, int[] grantResults) {
        // verifyPermissions needs every result granted and treats an empty array as a refusal;
        // codes other than 5 and 6 do nothing.
        switch (requestCode) {
            case REQUEST_STORAGE:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    activity.onStorageGranted();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(activity, STORAGE_PERMISSIONS)) {
                    activity.onStorageNeverAsk();
                } else {
                    activity.onStorageDenied();
                }
                break;
            case REQUEST_MEDIA_IMAGES:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    activity.onMediaImagesGranted();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(activity, MEDIA_IMAGES_PERMISSIONS)) {
                    activity.onMediaImagesNeverAsk();
                }
                break;
        }
    }
}
