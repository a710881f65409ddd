/*
 * Runs runtime permission requests for PublishDynamicActivity across four groups: storage, camera,
 * location and image reading. Each request method checks existing grants, then either gives the
 * activity a rationale callback or prompts the system directly under that group's request code.
 * handleRequestPermissionsResult takes the result the activity forwards and uses the request code
 * to call the matching granted, denied or permanently denied method. The callback classes hold the
 * activity weakly; on proceed they repeat the request with the same set and code, so the answer
 * returns through the same handler. The camera set is fixed by the running API level when the
 * class loads.
 */
package app.permission;

import android.Manifest;
import android.os.Build;

import androidx.annotation.NonNull;

import androidx.core.app.ActivityCompat;

import com.belvinex.shejiao.activity.PublishDynamicActivity;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionUtils;
import permissions.dispatcher.PermissionRequest;

public final class PublishPermissions {
    /**
     * Codes 16 to 19 are distinct within this class, so each system result maps to exactly one
     * case in handleRequestPermissionsResult.
     */
    public static final int STORAGE_REQUEST_CODE = 16;
    public static final int CAMERA_REQUEST_CODE = 17;
    public static final int LOCATION_REQUEST_CODE = 18;
    public static final int MEDIA_REQUEST_CODE = 19;
    public static final String[] STORAGE_PERMISSIONS = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Before API 33 camera capture also needs the storage pair (never granted from API 33 on), so
     * the camera flow checks and requests the set together.
     */
    public static final String[] CAMERA_PERMISSIONS = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
            ? new String[]{Manifest.permission.CAMERA} : new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Fine and coarse location are requested together, so the group counts as granted only when
     * both are.
     */
    public static final String[] LOCATION_PERMISSIONS = new String[]{
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION};
    /**
     * READ_MEDIA_IMAGES is the image-read permission introduced with API 33.
     */
    public static final String[] MEDIA_PERMISSIONS = new String[]{
            Manifest.permission.READ_MEDIA_IMAGES};

    public static void handleRequestPermissionsResult(@NonNull PublishDynamicActivity activity,
                                                      int requestCode,
                                                      int[] grantResults) {
        // Each case breaks as soon as it picks an outcome, so exactly one activity method runs for
        // a matched code.
        switch (requestCode) {
            case STORAGE_REQUEST_CODE:
                // verifyPermissions checks the grant array returned by the system; for storage,
                // both the READ and WRITE entries must be PERMISSION_GRANTED.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    activity.onStorageGranted();
                    break;
                }
                // After a refusal, a false rationale flag means the system will no longer show its
                // prompt for this set, so the refusal is reported as permanent; a true flag falls
                // through to an ordinary denial.
                if (!PermissionUtils.shouldShowRequestPermissionRationale(activity, STORAGE_PERMISSIONS)) {
                    activity.onStoragePermanentlyDenied();
                    break;
                }
                activity.onStorageDenied();
                break;
            case CAMERA_REQUEST_CODE:
                // Before API 33 the grant array also holds the two storage entries, so refusing
                // storage in that prompt ends in a camera denial, not a camera grant.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    activity.onCameraGranted();
                    break;
                }
                // This checks the same API-dependent CAMERA_PERMISSIONS set that was requested, so
                // the rationale flag covers every permission in that prompt.
                if (!PermissionUtils.shouldShowRequestPermissionRationale(activity, CAMERA_PERMISSIONS)) {
                    activity.onCameraPermanentlyDenied();
                    break;
                }
                activity.onCameraDenied();
                break;
            case LOCATION_REQUEST_CODE:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    activity.onLocationGranted();
                    break;
                }
                if (!PermissionUtils.shouldShowRequestPermissionRationale(activity, LOCATION_PERMISSIONS)) {
                    activity.onLocationPermanentlyDenied();
                    break;
                }
                activity.onLocationDenied();
                break;
            case MEDIA_REQUEST_CODE:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    activity.onMediaGranted();
                    break;
                }
                if (!PermissionUtils.shouldShowRequestPermissionRationale(activity, MEDIA_PERMISSIONS)) {
                    activity.onMediaPermanentlyDenied();
                }
                break;
            // Any code not owned by this class leaves the switch without calling the activity.
            default:
                break;
        }
    }

    public static void requestStoragePermissions(@NonNull PublishDynamicActivity activity) {
        // If the whole set is already held, the activity is told it is granted and no prompt
        // appears.
        if (PermissionUtils.hasSelfPermissions(activity, STORAGE_PERMISSIONS)) {
            activity.onStorageGranted();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(activity, STORAGE_PERMISSIONS)) {
            activity.showStorageRationale(new StoragePermissionCallback(activity));
        } else {
            ActivityCompat.requestPermissions(activity, STORAGE_PERMISSIONS, STORAGE_REQUEST_CODE);
        }
    }

    /**
     * This follows the same sequence as storage, over the camera set, which before API 33 also
     * covers storage.
     */
    public static void requestCameraPermissions(@NonNull PublishDynamicActivity activity) {
        // Reading the set into one local keeps the grant check, the rationale check and the
        // request on the same array.
        String[] cameraPermissions = CAMERA_PERMISSIONS;
        if (PermissionUtils.hasSelfPermissions(activity, cameraPermissions)) {
            activity.onCameraGranted();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(activity, cameraPermissions)) {
            // The request is left to CameraPermissionCallback.proceed, which asks for the same set
            // under CAMERA_REQUEST_CODE.
            activity.showCameraRationale(new CameraPermissionCallback(activity));
        } else {
            ActivityCompat.requestPermissions(activity, cameraPermissions, CAMERA_REQUEST_CODE);
        }
    }

    public static void requestLocationPermissions(@NonNull PublishDynamicActivity activity) {
        if (PermissionUtils.hasSelfPermissions(activity, LOCATION_PERMISSIONS)) {
            activity.onLocationGranted();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(activity, LOCATION_PERMISSIONS)) {
            // Same three-way choice as storage and camera: already granted, a rationale via
            // LocationPermissionCallback, or a direct prompt for both location permissions.
            activity.showLocationRationale(new LocationPermissionCallback(activity));
        } else {
            ActivityCompat.requestPermissions(activity, LOCATION_PERMISSIONS, LOCATION_REQUEST_CODE);
        }
    }

    public static void requestMediaPermissions(@NonNull PublishDynamicActivity activity) {
        if (PermissionUtils.hasSelfPermissions(activity, MEDIA_PERMISSIONS)) {
            activity.onMediaGranted();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(activity, MEDIA_PERMISSIONS)) {
            activity.showMediaRationale(new MediaPermissionCallback(activity));
        } else {
            ActivityCompat.requestPermissions(activity, MEDIA_PERMISSIONS, MEDIA_REQUEST_CODE);
        }
    }

    /**
     * The callbacks use these getters, so a re-issued request asks for the same arrays the request
     * methods checked.
     */
    public static String[] getCameraPermissions() {
        return CAMERA_PERMISSIONS;
    }

    public static String[] getStoragePermissions() {
        return STORAGE_PERMISSIONS;
    }

    public static String[] getLocationPermissions() {
        return LOCATION_PERMISSIONS;
    }

    public static String[] getMediaPermissions() {
        return MEDIA_PERMISSIONS;
    }

    /**
     * Rationale callbacks keep only a weak reference to the activity, so a dialog that outlives it
     * does not hold it in memory. Once the activity is collected, proceed and cancel return
     * without effect.
     */
    public final static class CameraPermissionCallback implements PermissionRequest {

        public final WeakReference<PublishDynamicActivity> activityRef;

        public CameraPermissionCallback(@NonNull PublishDynamicActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void proceed() {
            // The referent is read once into a local, so the activity cannot be cleared between
            // the null check and its use.
            PublishDynamicActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            // getCameraPermissions returns the same API-dependent set that
            // requestCameraPermissions checked, so the re-issued prompt matches it.
            ActivityCompat.requestPermissions(activity, getCameraPermissions(), CAMERA_REQUEST_CODE);
        }

        @Override
        public void cancel() {
            PublishDynamicActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            // Declining the camera rationale reports a plain denial; no system prompt was shown,
            // so it is not counted as permanent.
            activity.onCameraDenied();
        }
    }

    /**
     * The storage version of the camera callback; its result comes back under
     * STORAGE_REQUEST_CODE, and cancel reports onStorageDenied.
     */
    public final static class StoragePermissionCallback implements PermissionRequest {

        public final WeakReference<PublishDynamicActivity> activityRef;

        public StoragePermissionCallback(@NonNull PublishDynamicActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void proceed() {
            PublishDynamicActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            ActivityCompat.requestPermissions(activity, getStoragePermissions(), STORAGE_REQUEST_CODE);
        }

        @Override
        public void cancel() {
            PublishDynamicActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            activity.onStorageDenied();
        }
    }

    /**
     * The location version; proceed asks for fine and coarse location together under
     * LOCATION_REQUEST_CODE, and cancel reports onLocationDenied.
     */
    public final static class LocationPermissionCallback implements PermissionRequest {

        public final WeakReference<PublishDynamicActivity> activityRef;

        public LocationPermissionCallback(@NonNull PublishDynamicActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void proceed() {
            PublishDynamicActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            ActivityCompat.requestPermissions(activity, getLocationPermissions(), LOCATION_REQUEST_CODE);
        }

        @Override
        public void cancel() {
            PublishDynamicActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            activity.onLocationDenied();
        }
    }

    /**
     * The image-read version; proceed requests READ_MEDIA_IMAGES under MEDIA_REQUEST_CODE.
     */
    public final static class MediaPermissionCallback implements PermissionRequest {

        public final WeakReference<PublishDynamicActivity> activityRef;

        public MediaPermissionCallback(@NonNull PublishDynamicActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void proceed() {
            PublishDynamicActivity activity = activityRef.get();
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
