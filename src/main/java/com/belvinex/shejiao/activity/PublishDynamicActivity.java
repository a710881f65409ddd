/*
 * Builds a post from typed text, pictures from the gallery or camera, and an optional located
 * city. On publish it writes the post to the pending tables and hands its id to DynamicPublisher.
 * The grid's adapter list always ends with a null entry that acts as the add button; picker
 * results are inserted before it, and publish strips it out. Camera, location and picture access
 * go through PublishPermissions, and the methods below handle each outcome: granted starts the
 * camera or locating, denied shows a toast, permanently denied points to settings, and rationale
 * proceeds at once.
 */
package com.belvinex.shejiao.activity;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belvinex.shejiao.R;
import com.belvinex.shejiao.activity.base.PicturePickActivity;
import com.belvinex.shejiao.db.table.PublishDynamicPictureTable;
import com.belvinex.shejiao.db.table.PublishDynamicTable;
import com.belvinex.shejiao.model.LocationModel;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.adapter.PublishImageAdapter;
import app.db.dao.PublishPictureDao;
import app.dynamic.DynamicPublisher;
import app.event.DynamicEvent;
import app.location.LocationCallback;
import app.location.LocationHelper;
import app.location.LocationProvider;
import app.permission.PermissionPrompt;
import app.permission.PublishPermissions;
import base.BaseMessageAdapter;
import dao.PublishDynamicDao;
import manager.UserManager;
import permissions.dispatcher.PermissionRequest;
import picker.MediaPicker;
import util.ToastHelper;

/**
 * 发布动态：文字，图片从相册选取或拍照，位置由定位得到；发布时存入待发布表并交给 DynamicPublisher
 */
public class PublishDynamicActivity extends PicturePickActivity {

    public EditText contentView;
    public PublishImageAdapter imageAdapter;
    public TextView locationView;
    public LocationHelper locationHelper;
    public LocationModel location;

    @Override
    public int getLayoutId() {
        return R.layout.activity_publish_dynamic;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView = findViewById(R.id.content);
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        // 最后一项 null 是添加图片的位置
        imageAdapter = new PublishImageAdapter(new ArrayList<>(Collections.singletonList(null)));
        imageAdapter.setOnItemClickListener((BaseMessageAdapter adapter, View view, int position) -> {
            // Only the trailing null entry opens picture access; taps on picked images do nothing.
            if (imageAdapter.getItem(position) == null) requestPictures();
        });
        recyclerView.setAdapter(imageAdapter);
        findViewById(R.id.publish_button).setOnClickListener(v -> publish());
        locationView = findViewById(R.id.location_text);
        findViewById(R.id.take_photo).setOnClickListener(v -> PublishPermissions.requestCameraPermissions(this));
        locationView.setOnClickListener(v -> PublishPermissions.requestLocationPermissions(this));
    }

    /**
     * 没有文字也没有图片时只提示；否则保存待发布的动态（id 为时间戳）和它的图片，发出开始发布的事件并关闭
     */
    public void publish() {
        String content = contentView.getText().toString().trim();
        List<LocalMedia> picked = new ArrayList<>(imageAdapter.getData());
        // Drops the add-button placeholder so it is neither counted in pictureNum nor saved; a
        // trimmed, whitespace-only text also counts as empty.
        picked.remove(null);
        if (content.isEmpty() && picked.isEmpty()) {
            ToastHelper.showRes(R.string.publish_dynamic_empty_tips);
            return;
        }
        // One millisecond timestamp is the post id, its creation time and every picture's target
        // id, and it is what the event and DynamicPublisher receive.
        long timestamp = System.currentTimeMillis();
        PublishDynamicTable table = new PublishDynamicTable();
        table.id = timestamp;
        table.createTime = timestamp;
        table.content = content;
        table.pictureNum = picked.size();
        if (UserManager.getInstance().getUser() != null) table.user_id = UserManager.getInstance().getUser().uid;
        // With a located position the post gets publicLocation 1 and the city as its address
        // title; without one, both keep their defaults.
        if (location != null) {
            table.publicLocation = 1;
            table.releaseAddressTitle = location.city;
        }
        // The post row is saved before its pictures, which point to it through the timestamp.
        PublishDynamicDao.saveDynamic(table);
        for (LocalMedia media : picked) {
            PublishDynamicPictureTable picture = new PublishDynamicPictureTable();
            // The MD5, byte length, pixel width and height, and extension are all derived from
            // this one path.
            picture.localPath = media.getAvailablePath();
            picture.pathMd5 = FileUtils.getFileMD5ToString(picture.localPath);
            picture.size = FileUtils.getFileLength(picture.localPath);
            int[] size = ImageUtils.getSize(picture.localPath);
            picture.width = size[0];
            picture.height = size[1];
            picture.format = FileUtils.getFileExtension(picture.localPath);
            picture.dynamic.setTargetId(timestamp);
            PublishPictureDao.savePicture(picture);
        }
        EventBus.getDefault().post(new DynamicEvent(timestamp, 0, null));
        DynamicPublisher.getInstance().publish(timestamp);
        finish();
    }

    // 选图和拍照的结果加在添加位置之前
    public final OnResultCallbackListener<LocalMedia> addPicturesListener = new OnResultCallbackListener<LocalMedia>() {
        @Override
        public void onResult(ArrayList<LocalMedia> result) {
            // The insert index is size - 1, the placeholder's current slot; e.g. with two pictures
            // plus the placeholder, new items go in at index 2 and the placeholder stays last.
            if (result != null) imageAdapter.addData(imageAdapter.getData().size() - 1, result);
        }

        // Cancelling leaves the grid unchanged.
        @Override
        public void onCancel() {
        }
    };

    @Override
    public void pickPictures() {
        MediaPicker.pickImages(this, addPicturesListener);
    }

    @Override
    public void takePhoto() {
        MediaPicker.openCamera(this, addPicturesListener);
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
        // Any earlier helper is destroyed before a new one replaces it, so repeated taps leave
        // only one locating session.
        if (locationHelper != null) locationHelper.destroy();
        locationHelper = new LocationHelper(new LocationProvider(), new LocationCallback() {
            @Override
            public void onLocated(LocationModel located) {
                // The located model is kept for publish, which reads only its city.
                location = located;
                locationView.setText(located.city);
            }

            @Override
            public void onPermissionDenied() {
                onLocationDenied();
            }

            @Override
            public void onError(String reason) {
                // The reason is not shown, and location keeps any earlier value.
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
