/*
 * Gives the base picking screen its permission request for images, using the media-images request
 * on newer platforms and the storage request otherwise. Every permission result is routed to
 * FeedbackMessagePermissions once the superclass has seen it.
 */
package com.belvinex.shejiao.activity;

import android.os.Build;

import androidx.annotation.NonNull;

import com.belvinex.shejiao.activity.base.PicturePickActivity;

import app.permission.FeedbackMessagePermissions;

/**
 * 反馈留言：图片从相册选取
 */
public class FeedbackMessageActivity extends PicturePickActivity {

    @Override
    public void requestPictures() {
        // From API 33 image access is requested as READ_MEDIA_IMAGES, before as the storage pair.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            FeedbackMessagePermissions.requestMediaImagesPermission(this);
        } else {
            FeedbackMessagePermissions.requestStoragePermission(this);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only requestCode and grantResults are forwarded; the permission names are dropped.
        FeedbackMessagePermissions.onRequestPermissionsResult(this, requestCode, grantResults);
    }
}
