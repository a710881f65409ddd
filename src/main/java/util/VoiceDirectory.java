/*
 * Resolves a voice subdirectory under app-specific external storage, falling back to internal
 * files storage, and creates it when missing.
 */
package util;

import android.content.Context;

import com.belvinex.shejiao.MyApplication;

import java.io.File;

/**
 * 语音文件目录：应用专属存储下的子目录，不存在时创建
 */
public class VoiceDirectory {

    public static File get(String subDir) {
        Context context = MyApplication.getContext();
        File base = context.getExternalFilesDir(null);
        // getExternalFilesDir returns null when shared storage is unavailable, so internal storage
        // is used instead.
        if (base == null) {
            base = context.getFilesDir();
        }
        File dir = new File(base, subDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }
}
