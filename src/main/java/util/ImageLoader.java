/*
 * Loads images into an ImageView without a cache. load shows the placeholder at once, decodes on a
 * pool of three threads, then posts back to the main thread to set the bitmap, a circular drawable
 * or the error image. decode picks the source from the string's form. http(s) goes through OkHttp,
 * content, file and android.resource URIs go through the ContentResolver, and anything else is
 * read as a file path.
 */
package util;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 图片加载：网络地址（http/https）、本地路径或 content/file/android.resource 地址，
 * 先显示占位图，后台解码后在主线程显示，失败时显示错误图
 */
public class ImageLoader {
    /**
     * One shared client, so all downloads reuse its connection pool.
     */
    private static final OkHttpClient client = new OkHttpClient();
    /**
     * At most three decodes run at once; further loads wait in the queue.
     */
    private static final ExecutorService executor = Executors.newFixedThreadPool(3);
    private static final Handler handler = new Handler(Looper.getMainLooper());

    public static void loadImage(Context context, ImageView imageView, String url) {
        // Zero resource ids mean no placeholder and no error image.
        loadImage(context, imageView, url, 0, 0);
    }

    public static void loadImage(Context context, ImageView imageView, String url, int placeholderResId, int errorResId) {
        load(context, imageView, url, placeholderResId, errorResId, false);
    }

    /**
     * 圆形图片（头像）
     */
    public static void loadRoundImage(Context context, ImageView imageView, String url, int placeholderResId, int errorResId) {
        load(context, imageView, url, placeholderResId, errorResId, true);
    }

    /**
     * 资源图片
     */
    public static void loadDefault(Context context, ImageView imageView, int resId, int placeholderResId, int errorResId) {
        // Set directly on the calling thread, with no background work.
        imageView.setImageResource(resId);
    }

    private static void load(Context context, ImageView imageView, String url, int placeholderResId, int errorResId, boolean circle) {
        // Set on the calling thread, so load is expected to be called on the main thread.
        if (placeholderResId != 0) imageView.setImageResource(placeholderResId);
        // The application context is captured by the background task, so the work does not hold
        // the caller's context.
        Context appContext = context.getApplicationContext();
        executor.execute(() -> {
            Bitmap bitmap = decode(appContext, url);
            handler.post(() -> {
                // A null bitmap stands for every failure: an empty url, an HTTP error, an
                // unreadable stream or undecodable data.
                if (bitmap == null) {
                    if (errorResId != 0) imageView.setImageResource(errorResId);
                    return;
                }
                if (circle) {
                    RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(appContext.getResources(), bitmap);
                    // setCircular draws the bitmap as a circle whose diameter is its shorter side.
                    drawable.setCircular(true);
                    imageView.setImageDrawable(drawable);
                } else {
                    imageView.setImageBitmap(bitmap);
                }
            });
        });
    }

    private static Bitmap decode(Context context, String url) {
        // A null or empty url returns before any network or file access.
        if (TextUtils.isEmpty(url)) return null;
        try {
            if (url.startsWith("http://") || url.startsWith("https://")) {
                // execute blocks, which is acceptable on a pool thread. Try-with-resources closes
                // the response after decoding.
                try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
                    // Non-2xx responses and empty bodies end as null, which load shows as the
                    // error image.
                    if (!response.isSuccessful() || response.body() == null) return null;
                    return BitmapFactory.decodeStream(response.body().byteStream());
                }
            }
            // Uri.parse accepts any string; a plain path has no scheme and falls through to
            // decodeFile.
            Uri uri = Uri.parse(url);
            if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())
                    || ContentResolver.SCHEME_FILE.equals(uri.getScheme())
                    || ContentResolver.SCHEME_ANDROID_RESOURCE.equals(uri.getScheme())) {
                try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                    return BitmapFactory.decodeStream(in);
                }
            }
            // Example: "/sdcard/a.jpg" has no scheme and is decoded here as a file path; a missing
            // file gives null.
            return BitmapFactory.decodeFile(url);
        } catch (Exception e) {
            // Exceptions from any source are printed and turned into null, so callers never see
            // them.
            e.printStackTrace();
            return null;
        }
    }
}
