/*
 * Asks for location permission once its view exists. On a grant, it starts a LocationHelper whose
 * callback writes the city, a denial notice or a failure message into locationView. The helper
 * lives with the view: each new grant replaces it, and onDestroyView destroys and clears it.
 * Permission results are forwarded to LocationPermission together with this fragment.
 */
package com.belvinex.shejiao.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.fragment.app.Fragment;

import com.belvinex.shejiao.R;
import com.belvinex.shejiao.model.LocationModel;

import app.location.LocationCallback;
import app.location.LocationHelper;
import app.location.LocationProvider;
import app.permission.PermissionPrompt;
import app.permission2.LocationPermission;
import permissions.dispatcher.PermissionRequest;

/**
 * 动态 - 同城：进入时申请定位权限，定位后显示所在城市
 */
public class MainNavFragment_02_02 extends Fragment {

    public TextView locationView;
    public LocationHelper locationHelper;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main_nav_02_02, container, false);
        locationView = view.findViewById(R.id.location_text);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Requested here, after onCreateView, so locationView is already set when any grant
        // callback writes to it.
        LocationPermission.requestLocationPermission(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the helper along with the view; clearing the field lets the next grant start
        // from nothing.
        if (locationHelper != null) locationHelper.destroy();
        locationHelper = null;
    }

    public void onLocationPermissionGranted() {
        locationView.setText(R.string.locating);
        // A repeated grant destroys the old helper first, so only one helper reports into
        // locationView at a time.
        if (locationHelper != null) locationHelper.destroy();
        locationHelper = new LocationHelper(new LocationProvider(), new LocationCallback() {
            @Override
            public void onLocated(LocationModel location) {
                if (locationView != null) locationView.setText(location.city);
            }

            @Override
            public void onPermissionDenied() {
                if (locationView != null) locationView.setText(R.string.perm_denied_location);
            }

            @Override
            public void onError(String reason) {
                if (locationView != null) locationView.setText(R.string.location_failed);
            }
        });
        locationHelper.start();
    }

    public void showLocationPermissionRationale(PermissionRequest request) {
        // Continues straight to the system dialog without showing an explanation.
        request.proceed();
    }

    public void onLocationPermissionNeverAskAgain() {
        // The text is set before the settings prompt, so the screen still explains the missing
        // city if the prompt is dismissed.
        locationView.setText(R.string.perm_denied_location);
        PermissionPrompt.showSettingsPrompt(requireContext(), R.string.perm_settings_location);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        LocationPermission.onRequestPermissionsResult(this, requestCode, grantResults);
    }
}
