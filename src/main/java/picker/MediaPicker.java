/*
 * Opens PictureSelector for images, either the gallery with up to MAX_IMAGES picks (GIFs included)
 * or the camera. The chosen LocalMedia list goes to the caller's listener. Both paths share
 * SANDBOX, which copies each picked file into the app's sandbox before the result is delivered.
 */
package picker;

import android.app.Activity;

import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.engine.UriToFileTransformEngine;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.luck.picture.lib.utils.SandboxTransformUtils;

import util.ImageLoaderEngine;

/**
 * 选图、拍照（PictureSelector）。结果复制到应用沙盒（getSandboxPath），发送时按文件读取
 */
public class MediaPicker {
    public static final int MAX_IMAGES = 9;

    /**
     * Reports the source path together with the path of its sandbox copy; with no callback nothing
     * is copied.
     */
    private static final UriToFileTransformEngine SANDBOX = (context, srcPath, mimeType, call) -> {
        if (call != null) {
            call.onCallback(srcPath, SandboxTransformUtils.copyPathToSandbox(context, srcPath, mimeType));
        }
    };

    public static void pickImages(Activity activity, OnResultCallbackListener<LocalMedia> listener) {
        // The gallery draws its images through ImageLoaderEngine, which passes them to
        // ImageLoader.
        PictureSelector.create(activity)
                .openGallery(SelectMimeType.ofImage())
                .setImageEngine(new ImageLoaderEngine())
                .setSandboxFileEngine(SANDBOX)
                .setMaxSelectNum(MAX_IMAGES)
                .isGif(true)
                .forResult(listener);
    }

    public static void openCamera(Activity activity, OnResultCallbackListener<LocalMedia> listener) {
        PictureSelector.create(activity)
                .openCamera(SelectMimeType.ofImage())
                .setSandboxFileEngine(SANDBOX)
                .forResult(listener);
    }
}
