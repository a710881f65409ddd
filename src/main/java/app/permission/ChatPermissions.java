/*
 * Runs the runtime-permission flow for the chat screen's storage, audio, camera, location and
 * media-image features. Each request method checks a permission set and does one of three things:
 * it starts the feature on the activity at once, it hands the activity a retry callback so a
 * rationale can be shown, or it asks the system directly with a fixed request code. The activity
 * must forward the system's answer to onRequestPermissionsResult. That method maps the code back
 * to the same set and picks grant, denied or don't-ask-again handling. The retry callbacks hold
 * the activity weakly and route back through the same request codes.
 */
package app.permission;

import androidx.annotation.NonNull;

import android.os.Build;

import androidx.core.app.ActivityCompat;

import com.belvinex.shejiao.activity.ChatActivity;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionUtils;
import permissions.dispatcher.PermissionRequest;

public final class ChatPermissions {

    /**
     * Request codes go to the system with each request and come back as requestCode in
     * onRequestPermissionsResult. This class uses 0 to 4 and the other permission classes here use
     * 5 to 11, so a code never matches a branch in two classes.
     */
    public static final int REQUEST_STORAGE = 0;
    public static final int REQUEST_AUDIO = 1;
    public static final int REQUEST_CAMERA = 2;
    public static final int REQUEST_LOCATION = 3;
    public static final int REQUEST_MEDIA_IMAGES = 4;

    /**
     * Both entries are asked in one request, and hasSelfPermissions passes only when every entry
     * is granted, so holding just one of the pair still leads to a prompt.
     */
    public static final String[] STORAGE_PERMISSIONS = new String[]{
            "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE"};

    public static final String[] AUDIO_PERMISSIONS = new String[]{
            "android.permission.RECORD_AUDIO"};

    /**
     * Before API 33 camera also needs both storage permissions, which are never granted from API 33
     * on. openCamera runs only after the whole set passes the check, and a retry or direct request
     * asks for the set together.
     */
    public static final String[] CAMERA_PERMISSIONS = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
            ? new String[]{"android.permission.CAMERA"} : new String[]{
            "android.permission.CAMERA",
            "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE"};

    /**
     * Fine and coarse are requested together and the result needs every entry granted. If the user
     * grants only coarse, grantResults holds one denial and the flow goes to the denied or
     * never-ask branch rather than to onLocationGranted.
     */
    public static final String[] LOCATION_PERMISSIONS = new String[]{
            "android.permission.ACCESS_FINE_LOCATION",
            "android.permission.ACCESS_COARSE_LOCATION"};

    /**
     * From API 33, where the legacy storage pair is never granted, images are asked as the newer
     * media-images permission alone.
     */
    public static final String[] MEDIA_IMAGES_PERMISSIONS = new String[]{
            "android.permission.READ_MEDIA_IMAGES"};

    /**
     * Given to the activity's rationale UI. proceed asks the system again with REQUEST_STORAGE, so
     * the answer comes back into the storage branch of onRequestPermissionsResult; cancel reports
     * the refusal as onStorageDenied.
     */
    public static final class StorageRetryCallback implements PermissionRequest {
        /**
         * Weak, so a callback kept by a dialog does not hold a finished activity in memory; once
         * it is cleared, proceed and cancel return without doing anything.
         */
        public final WeakReference<ChatActivity> activityRef;

        public StorageRetryCallback(@NonNull ChatActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void proceed() {
            ChatActivity activity = activityRef.get();
            if (activity == null) return;
            ActivityCompat.requestPermissions(activity, STORAGE_PERMISSIONS, REQUEST_STORAGE);
        }

        @Override
        public void cancel() {
            ChatActivity activity = activityRef.get();
            if (activity == null) return;
            activity.onStorageDenied();
        }
    }

    public static final class AudioRetryCallback implements PermissionRequest {
        public final WeakReference<ChatActivity> activityRef;

        public AudioRetryCallback(@NonNull ChatActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void proceed() {
            ChatActivity activity = activityRef.get();
            if (activity == null) return;
            ActivityCompat.requestPermissions(activity, AUDIO_PERMISSIONS, REQUEST_AUDIO);
        }

        @Override
        public void cancel() {
            ChatActivity activity = activityRef.get();
            if (activity == null) return;
            activity.onAudioDenied();
        }
    }

    /**
     * cancel routes to onCameraDenied, the same handler the result path uses when a refusal still
     * allows a rationale.
     */
    public static final class CameraRetryCallback implements PermissionRequest {
        public final WeakReference<ChatActivity> activityRef;

        public CameraRetryCallback(@NonNull ChatActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void proceed() {
            ChatActivity activity = activityRef.get();
            if (activity == null) return;
            ActivityCompat.requestPermissions(activity, CAMERA_PERMISSIONS, REQUEST_CAMERA);
        }

        @Override
        public void cancel() {
            ChatActivity activity = activityRef.get();
            if (activity == null) return;
            activity.onCameraDenied();
        }
    }

    public static final class LocationRetryCallback implements PermissionRequest {
        public final WeakReference<ChatActivity> activityRef;

        public LocationRetryCallback(@NonNull ChatActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void proceed() {
            ChatActivity activity = activityRef.get();
            if (activity == null) return;
            ActivityCompat.requestPermissions(activity, LOCATION_PERMISSIONS, REQUEST_LOCATION);
        }

        @Override
        public void cancel() {
            ChatActivity activity = activityRef.get();
            if (activity == null) return;
            activity.onLocationDenied();
        }
    }

    /**
     * proceed re-asks with REQUEST_MEDIA_IMAGES, so a grant ends in openImagePicker through the
     * result path; declining the rationale reaches no activity method.
     */
    public static final class MediaImagesRetryCallback implements PermissionRequest {
        public final WeakReference<ChatActivity> activityRef;

        public MediaImagesRetryCallback(@NonNull ChatActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void proceed() {
            ChatActivity activity = activityRef.get();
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
        // Returns the same array that the request and result paths use, so callers must not change
        // its entries.
        return STORAGE_PERMISSIONS;
    }

    public static String[] getAudioPermissions() {
        return AUDIO_PERMISSIONS;
    }

    public static String[] getLocationPermissions() {
        return LOCATION_PERMISSIONS;
    }

    public static String[] getCameraPermissions() {
        return CAMERA_PERMISSIONS;
    }

    public static String[] getMediaImagesPermissions() {
        return MEDIA_IMAGES_PERMISSIONS;
    }

    // --------------------------------------------------------
    // 申请权限
    // --------------------------------------------------------

    public static void requestStoragePermission(@NonNull ChatActivity activity) {
        // If the permissions are already held, the gallery opens at once. If the system says a
        // rationale is due, which follows an earlier plain refusal, the activity explains first
        // and the callback decides whether to ask again. On a first request or after
        // don't-ask-again, the request goes straight to the system, whose answer arrives in
        // onRequestPermissionsResult.
        if (PermissionUtils.hasSelfPermissions(activity, STORAGE_PERMISSIONS)) {
            activity.openGalleryPicker();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(activity, STORAGE_PERMISSIONS)) {
            activity.onStorageRationaleRequest(new StorageRetryCallback(activity));
        } else {
            ActivityCompat.requestPermissions(activity, STORAGE_PERMISSIONS, REQUEST_STORAGE);
        }
    }

    public static void requestAudioPermission(@NonNull ChatActivity activity) {
        // Same three-way choice as storage; a held record permission switches the chat into voice
        // mode directly.
        if (PermissionUtils.hasSelfPermissions(activity, AUDIO_PERMISSIONS)) {
            activity.switchToVoiceMode();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(activity, AUDIO_PERMISSIONS)) {
            activity.onAudioRationale(new AudioRetryCallback(activity));
        } else {
            ActivityCompat.requestPermissions(activity, AUDIO_PERMISSIONS, REQUEST_AUDIO);
        }
    }

    public static void requestCameraPermission(@NonNull ChatActivity activity) {
        // When only CAMERA is held before API 33, hasSelfPermissions fails on the storage entries,
        // so the rationale or request path runs instead of openCamera.
        if (PermissionUtils.hasSelfPermissions(activity, CAMERA_PERMISSIONS)) {
            activity.openCamera();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(activity, CAMERA_PERMISSIONS)) {
            activity.onCameraRationale(new CameraRetryCallback(activity));
        } else {
            ActivityCompat.requestPermissions(activity, CAMERA_PERMISSIONS, REQUEST_CAMERA);
        }
    }

    public static void requestLocationPermission(@NonNull ChatActivity activity) {
        // onLocationGranted is called both for an existing grant and for a later grant in the
        // result path, so the activity handles both in one place.
        if (PermissionUtils.hasSelfPermissions(activity, LOCATION_PERMISSIONS)) {
            activity.onLocationGranted();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(activity, LOCATION_PERMISSIONS)) {
            activity.onLocationRationale(new LocationRetryCallback(activity));
        } else {
            ActivityCompat.requestPermissions(activity, LOCATION_PERMISSIONS, REQUEST_LOCATION);
        }
    }

    public static void requestMediaImagesPermission(@NonNull ChatActivity activity) {
        // Checks only READ_MEDIA_IMAGES, so the image picker here does not wait on the storage
        // pair.
        if (PermissionUtils.hasSelfPermissions(activity, MEDIA_IMAGES_PERMISSIONS)) {
            activity.openImagePicker();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(activity, MEDIA_IMAGES_PERMISSIONS)) {
            activity.onMediaRationale(new MediaImagesRetryCallback(activity));
        } else {
            ActivityCompat.requestPermissions(activity, MEDIA_IMAGES_PERMISSIONS, REQUEST_MEDIA_IMAGES);
        }
    }

    // --------------------------------------------------------
    // 检查结果
    // --------------------------------------------------------

    public static void onRequestPermissionsResult(@NonNull ChatActivity activity,
                                                  int requestCode, int[] grantResults) {
        // Must receive the requestCode and grantResults the activity got from the system; codes
        // this class did not send fall through with no action.
        switch (requestCode) {
            case REQUEST_STORAGE:
                // verifyPermissions is true only when every entry is granted; an empty array,
                // which the system sends when a request is interrupted, counts as not granted.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    activity.openGalleryPicker();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(activity, STORAGE_PERMISSIONS)) {
                    activity.onStorageNeverAsk();
                } else {
                    activity.onStorageDenied();
                }
                break;
            case REQUEST_AUDIO:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    activity.switchToVoiceMode();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(activity, AUDIO_PERMISSIONS)) {
                    activity.onAudioNeverAsk();
                } else {
                    activity.onAudioDenied();
                }
                break;
            case REQUEST_CAMERA:
                // Example before API 33: grantResults {granted, denied, denied} for the camera and
                // the storage pair fails verifyPermissions, so openCamera is not called even
                // though the camera itself was granted.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    activity.openCamera();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(activity, CAMERA_PERMISSIONS)) {
                    activity.onCameraNeverAsk();
                } else {
                    activity.onCameraDenied();
                }
                break;
            case REQUEST_LOCATION:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    activity.onLocationGranted();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(activity, LOCATION_PERMISSIONS)) {
                    activity.onLocationNeverAsk();
                } else {
                    activity.onLocationDenied();
                }
                break;
            case REQUEST_MEDIA_IMAGES:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    activity.openImagePicker();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(activity, MEDIA_IMAGES_PERMISSIONS)) {
                    // A media-images refusal with no rationale due shows the activity's storage
                    // prompt dialog instead of a NeverAsk callback.
                    activity.showStoragePromptDialog();
                }
                break;
        }
    }
}
