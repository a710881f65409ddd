/*
 * Builds an object-storage key by joining a prefix, an id and an optional extension: prefix "a/",
 * id "x" and ext "jpg" give "a/x.jpg", while an empty or null ext gives "a/x".
 */
package app.config;

import android.text.TextUtils;

/**
 * 对象存储路径
 */
public class OssPaths {

    /**
     * prefix + id + "." + 扩展名（没有扩展名时不带点）
     */
    public static String buildObjectKey(String prefix, String id, String ext) {
        return prefix + id + (TextUtils.isEmpty(ext) ? "" : "." + ext);
    }
}
