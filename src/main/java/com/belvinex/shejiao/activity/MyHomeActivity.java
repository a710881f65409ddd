/*
 * Tells the base picking screen how to ask for picture access, using the media request on newer
 * platforms and the storage request before them. Permission results reach MyHomePermissions after
 * the superclass.
 */
package com.belvinex.shejiao.activity;

import android.os.Build;

import androidx.annotation.NonNull;

import com.belvinex.shejiao.activity.base.PicturePickActivity;

import app.permission.MyHomePermissions;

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

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only requestCode and grantResults are forwarded; the permission names are dropped.
        MyHomePermissions.handleRequestPermissionsResult(this, requestCode, grantResults);
    }
}
