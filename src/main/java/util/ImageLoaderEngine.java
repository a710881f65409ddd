/*
 * Adapts PictureSelector's ImageEngine interface to ImageLoader. Every load variant maps to the
 * plain loadImage with no placeholder or error image, and the size hints are not passed on. The
 * pause and resume calls do nothing.
 */
package util;

import android.content.Context;
import android.widget.ImageView;

import com.luck.picture.lib.engine.ImageEngine;

/**
 * 图片选择器和聊天工具栏（表情）用的图片加载引擎，交给 ImageLoader 加载
 */
public class ImageLoaderEngine implements ImageEngine {

    @Override
    public void loadImage(Context context, String url, ImageView imageView) {
        ImageLoader.loadImage(context, imageView, url);
    }

    @Override
    public void loadImage(Context context, ImageView imageView, String url, int maxWidth, int maxHeight) {
        ImageLoader.loadImage(context, imageView, url);
    }

    @Override
    public void loadAlbumCover(Context context, String url, ImageView imageView) {
        ImageLoader.loadImage(context, imageView, url);
    }

    @Override
    public void loadGridImage(Context context, String url, ImageView imageView) {
        ImageLoader.loadImage(context, imageView, url);
    }

    // ImageLoader 没有可暂停的请求队列
    @Override
    public void pauseRequests(Context context) {
    }

    @Override
    public void resumeRequests(Context context) {
    }
}
