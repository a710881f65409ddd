/*
 * Runs the runtime request for fine and coarse location on behalf of MainNavFragment_02_02.
 * requestLocationPermission reports success at once if both are already granted. Otherwise it
 * shows the fragment's rationale with a callback, or asks the system directly. The fragment must
 * forward its permission result to onRequestPermissionsResult, which matches request code 12 and
 * reports either a grant or a permanent refusal back to the fragment.
 */
package app.permission2;

import android.Manifest;

import androidx.annotation.NonNull;

import androidx.fragment.app.FragmentActivity;

import com.belvinex.shejiao.fragment.MainNavFragment_02_02;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

public final class LocationPermission {

    /**
     * Identifies this request in onRequestPermissionsResult; results with other codes are ignored
     * there.
     */
    public static final int REQUEST_CODE = 12;
    public static final String[] PERMISSIONS =
            new String[]{
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION,
            };

    public static String[] getPermissions() {
        return PERMISSIONS;
    }

    public static void requestLocationPermission(@NonNull MainNavFragment_02_02 fragment) {
        FragmentActivity context = fragment.requireActivity();
        if (PermissionUtils.hasSelfPermissions(context, PERMISSIONS)) {
            fragment.onLocationPermissionGranted();
            return;
        }
        // On the rationale path, the system request is made only if the fragment later calls
        // proceed on the callback.
        if (PermissionUtils.shouldShowRequestPermissionRationale(fragment, PERMISSIONS)) {
            fragment.showLocationPermissionRationale(new LocationPermissionCallback(fragment));
        } else {
            fragment.requestPermissions(PERMISSIONS, REQUEST_CODE);
        }
    }

    public static final class LocationPermissionCallback implements PermissionRequest {

        /**
         * Held weakly so a pending rationale does not keep a destroyed fragment alive; proceed
         * does nothing once the reference is cleared.
         */
        public final WeakReference<MainNavFragment_02_02> fragmentRef;

        public LocationPermissionCallback(@NonNull MainNavFragment_02_02 fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void proceed() {
            MainNavFragment_02_02 fragment = this.fragmentRef.get();
            if (fragment == null) {
                return;
            }
            fragment.requestPermissions(LocationPermission.getPermissions(), REQUEST_CODE);
        }

        @Override
        public void cancel() {

        }
    }

    public static void onRequestPermissionsResult(
            @NonNull MainNavFragment_02_02 fragment,
            int requestCode,
            int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE:
                // Succeeds only if every entry in grantResults is granted.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    fragment.onLocationPermissionGranted();
                } else {
                    // When the system would still show a rationale, the refusal is not reported;
                    // only a permanent refusal reaches the fragment.
                    if (PermissionUtils.shouldShowRequestPermissionRationale(fragment, PERMISSIONS)) {
                    } else {
                        // 拒绝权限
                        fragment.onLocationPermissionNeverAskAgain();
                    }
                }
                break;
            default:
                break;
        }
    }
}
