package com.belvinex.shejiao.activity.base;

import android.os.Bundle;
import android.widget.ImageView;

import com.belvinex.shejiao.R;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;

import java.util.ArrayList;

import picker.MediaPicker;
import util.ImageLoader;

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

    public int getLayoutId() {
        return R.layout.activity_pick_picture;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        pictureView = findViewById(R.id.picture);
        findViewById(R.id.pick_picture).setOnClickListener(v -> requestPictures());
    }

    public void pickPictures() {
        MediaPicker.pickImages(this, pickedListener);
    }

    public void takePhoto() {
        MediaPicker.openCamera(this, pickedListener);
    }

    public final OnResultCallbackListener<LocalMedia> pickedListener = new OnResultCallbackListener<LocalMedia>() {
        @Override
        public void onResult(ArrayList<LocalMedia> result) {
            if (result != null && !result.isEmpty()) {
                ImageLoader.loadImage(PicturePickActivity.this, pictureView, result.get(0).getAvailablePath());
            }
        }

        @Override
        public void onCancel() {
        }
    };
}
