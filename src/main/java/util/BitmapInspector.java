/*
 * Fills the options with width, height and MIME type without allocating pixels; decodeFile returns
 * no bitmap in this mode.
 */
package util;

import android.graphics.BitmapFactory;

/**
 * 只读取图片尺寸（outWidth/outHeight/outMimeType），不解码像素
 */
public class BitmapInspector {

    public static BitmapFactory.Options getBounds(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return options;
    }
}
