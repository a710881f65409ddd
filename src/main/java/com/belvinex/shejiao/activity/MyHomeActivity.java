package com.belvinex.shejiao.activity;

import android.os.Build;

import Nullability.NonNull;

import com.belvinex.shejiao.R;
import com.belvinex.shejiao.activity.base.PicturePickActivity;

import app.permission.MyHomePermissions;
import app.permission.PermissionPrompt;
import permissions.dispatcher.PermissionRequest;
import util.ToastHelper;

/**
 * 我的主页：封面从相册选取
 */
public class MyHomeActivity extends PicturePickActivity {

    @Override
    public void requestPictures() {
        // From API 33 image access is requested as READ_MEDIA_IMAGES, before as the storage pair.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            MyHomePermissions.requestMediaPermissions(this);
        } else {
            MyHomePermissions.requestStoragePermissions(this);
        }
    }

    public void onStorageGranted() {
        pickPictures();
    }

    public void showStorageRationale(PermissionRequest request) {
        request.proceed();
    }

    public void onStorageDenied() {
        ToastHelper.showRes(R.string.perm_denied_storage);
    }

    public void onStoragePermanentlyDenied() {
        PermissionPrompt.showSettingsPrompt(this, R.string.perm_settings_storage);
    }

    public void onMediaGranted() {
        pickPictures();
    }

    public void showMediaRationale(PermissionRequest request) {
        request.proceed();
    }

    public void onMediaPermanentlyDenied() {
        PermissionPrompt.showSettingsPrompt(this, R.string.perm_settings_storage);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        MyHomePermissions.handleRequestPermissionsResult(this, requestCode, grantResults);
    }
}
