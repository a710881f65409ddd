/*
 * Declares two ways to load an image URL into an ImageView, taking placeholder and error images as
 * drawables or resource ids.
 */
package app.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * 图片加载接口
 */
public interface ImageLoader {
    void loadImageWithPlaceholder(Context context, ImageView imageView, String url, Drawable placeholder, Drawable error);

    void loadImage(Context context, ImageView imageView, String url, int placeholderResId, int errorResId);
}
