/*
 * Keeps one shared ObjectBox store in a static field, built from the application context on first
 * access unless initBoxStore already ran; calling initBoxStore again replaces it.
 */
package app.database;

import android.content.Context;

import com.belvinex.shejiao.MyApplication;
import com.belvinex.shejiao.db.table.MyObjectBox;

import io.objectbox.BoxStore;

/**
 * ObjectBox 数据库管理类
 */
public class BoxStoreHolder {
    public static BoxStore boxStore;


    public static BoxStore getBoxStore() {
        if (boxStore == null) {
            initBoxStore(MyApplication.getContext());
        }
        return boxStore;
    }

    public static void initBoxStore(Context context) {
        boxStore = MyObjectBox.builder().androidContext(context).build();
    }

}
