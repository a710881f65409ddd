/*
 * Implements app.util.ImageLoader for the picture grid by forwarding to util.ImageLoader. The
 * Drawable variant sets the placeholder itself because util.ImageLoader takes only resource ids.
 */
package util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * 动态九宫格（PictureCombineView）的图片加载：交给 ImageLoader
 */
public class PictureLoader implements app.util.ImageLoader {

    @Override
    public void loadImageWithPlaceholder(Context context, ImageView imageView, String url, Drawable placeholder, Drawable error) {
        // A null placeholder leaves the current image in place until the load finishes.
        if (placeholder != null) imageView.setImageDrawable(placeholder);
        ImageLoader.loadImage(context, imageView, url);
    }

    @Override
    public void loadImage(Context context, ImageView imageView, String url, int placeholderResId, int errorResId) {
        ImageLoader.loadImage(context, imageView, url, placeholderResId, errorResId);
    }
}
