/*
 * Holds the shared picture-picking flow. onCreate sets the layout from getLayoutId and wires the
 * pick button to requestPictures, the subclass's permission request. That request's grant
 * callbacks all end in pickPictures. The gallery picker and the camera both report through
 * pickedListener, which loads the first picked item into pictureView. Rationale callbacks proceed
 * at once, a plain denial shows a toast, and the never-ask and permanently-denied callbacks send
 * the user toward settings.
 */
package com.belvinex.shejiao.activity.base;

import android.os.Bundle;
import android.widget.ImageView;

import com.belvinex.shejiao.R;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;

import java.util.ArrayList;

import app.permission.PermissionPrompt;
import permissions.dispatcher.PermissionRequest;
import picker.MediaPicker;
import util.ImageLoader;
import util.ToastHelper;

/**
 * Base of the screens that pick a picture (avatar, cover, feedback screenshot): the pick button
 * asks the screen's permission helper, which calls back into pickPictures once the images may be
 * read; the picked picture is shown in the picture view.
 */
public abstract class PicturePickActivity extends BaseActivity {

    public ImageView pictureView;

    /**
     * Hands the pick button to the screen's permission helper.
     */
    public abstract void requestPictures();

    /**
     * An overriding layout must still hold the picture and pick_picture views, or setting the
     * click listener in onCreate throws.
     */
    public int getLayoutId() {
        return R.layout.activity_pick_picture;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the lookups below; BaseActivity also sets up the toolbar
        // here.
        setContentView(getLayoutId());
        pictureView = findViewById(R.id.picture);
        findViewById(R.id.pick_picture).setOnClickListener(v -> requestPictures());
    }

    /**
     * Reached only through the grant callbacks below; it does no permission check of its own.
     */
    public void pickPictures() {
        MediaPicker.pickImages(this, pickedListener);
    }

    // The permission helpers' callbacks for reading images, under both sets of names the helpers
    // use: EditUsersInfo, Feedback and FeedbackMessage call onStorage*/onMediaImages*, MyHome,
    // Register and Publish call show*Rationale/on*PermanentlyDenied/onMediaGranted.
    public void onStorageGranted() {
        pickPictures();
    }

    public void onMediaImagesGranted() {
        pickPictures();
    }

    public void onMediaGranted() {
        pickPictures();
    }

    /**
     * Every rationale variant continues the request straight away without explaining first.
     */
    public void onStorageRationale(PermissionRequest request) {
        request.proceed();
    }

    public void showStorageRationale(PermissionRequest request) {
        request.proceed();
    }

    public void onMediaImagesRationale(PermissionRequest request) {
        request.proceed();
    }

    public void showMediaRationale(PermissionRequest request) {
        request.proceed();
    }

    /**
     * A one-time denial only toasts; the never-ask and permanently-denied variants below open the
     * settings prompt, since the system dialog will not appear again.
     */
    public void onStorageDenied() {
        ToastHelper.showRes(R.string.perm_denied_storage);
    }

    public void onStorageNeverAsk() {
        PermissionPrompt.showSettingsPrompt(this, R.string.perm_settings_storage);
    }

    public void onStoragePermanentlyDenied() {
        PermissionPrompt.showSettingsPrompt(this, R.string.perm_settings_storage);
    }

    public void onMediaImagesNeverAsk() {
        PermissionPrompt.showSettingsPrompt(this, R.string.perm_settings_storage);
    }

    public void onMediaPermanentlyDenied() {
        PermissionPrompt.showSettingsPrompt(this, R.string.perm_settings_storage);
    }

    /**
     * Camera results go through the same listener, so a taken photo also lands in pictureView.
     */
    public void takePhoto() {
        MediaPicker.openCamera(this, pickedListener);
    }

    public final OnResultCallbackListener<LocalMedia> pickedListener = new OnResultCallbackListener<LocalMedia>() {
        @Override
        public void onResult(ArrayList<LocalMedia> result) {
            // Only the first item is shown, even when several were picked; a null or empty result,
            // like a cancel, leaves the view unchanged.
            if (result != null && !result.isEmpty()) {
                ImageLoader.loadImage(PicturePickActivity.this, pictureView, result.get(0).getAvailablePath());
            }
        }

        @Override
        public void onCancel() {
        }
    };
}
