package com.belvinex.shejiao.activity;

import android.os.Build;
import android.os.Bundle;
import android.widget.TextView;

import Nullability.NonNull;

import com.belvinex.shejiao.R;
import com.belvinex.shejiao.activity.base.PicturePickActivity;
import com.belvinex.shejiao.model.LocationModel;

import app.location.LocationCallback;
import app.location.LocationHelper;
import app.location.LocationProvider;
import app.permission.PermissionPrompt;
import app.permission.PublishPermissions;
import permissions.dispatcher.PermissionRequest;
import util.ToastHelper;

/**
 * 发布动态：图片从相册选取或拍照，位置由定位得到
 */
public class PublishDynamicActivity extends PicturePickActivity {

    public TextView locationView;
    public LocationHelper locationHelper;

    @Override
    public int getLayoutId() {
        return R.layout.activity_publish_dynamic;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        locationView = findViewById(R.id.location_text);
        findViewById(R.id.take_photo).setOnClickListener(v -> PublishPermissions.requestCameraPermissions(this));
        locationView.setOnClickListener(v -> PublishPermissions.requestLocationPermissions(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (locationHelper != null) locationHelper.destroy();
    }

    @Override
    public void requestPictures() {
        // From API 33 image access is requested as READ_MEDIA_IMAGES, before as the storage pair.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            PublishPermissions.requestMediaPermissions(this);
        } else {
            PublishPermissions.requestStoragePermissions(this);
        }
    }

    public void onCameraGranted() {
        takePhoto();
    }

    public void showCameraRationale(PermissionRequest request) {
        request.proceed();
    }

    public void onCameraDenied() {
        ToastHelper.showRes(R.string.perm_denied_camera);
    }

    public void onCameraPermanentlyDenied() {
        PermissionPrompt.showSettingsPrompt(this, R.string.perm_settings_camera);
    }

    public void onLocationGranted() {
        locationView.setText(R.string.locating);
        if (locationHelper != null) locationHelper.destroy();
        locationHelper = new LocationHelper(new LocationProvider(), new LocationCallback() {
            @Override
            public void onLocated(LocationModel location) {
                locationView.setText(location.city);
            }

            @Override
            public void onPermissionDenied() {
                onLocationDenied();
            }

            @Override
            public void onError(String reason) {
                locationView.setText(R.string.location_failed);
            }
        });
        locationHelper.start();
    }

    public void showLocationRationale(PermissionRequest request) {
        request.proceed();
    }

    public void onLocationDenied() {
        ToastHelper.showRes(R.string.perm_denied_location);
    }

    public void onLocationPermanentlyDenied() {
        PermissionPrompt.showSettingsPrompt(this, R.string.perm_settings_location);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PublishPermissions.handleRequestPermissionsResult(this, requestCode, grantResults);
    }
}
