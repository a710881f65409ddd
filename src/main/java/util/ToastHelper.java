/*
 * Posts every toast to a main-looper handler and uses the application context, so it can be called
 * from any thread and needs no activity.
 */
package util;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.belvinex.shejiao.MyApplication;

/**
 * 提示：可在任意线程调用，在主线程显示
 */
public class ToastHelper {
    private static final Handler handler = new Handler(Looper.getMainLooper());

    public static void show(String text) {
        handler.post(() -> Toast.makeText(MyApplication.getContext(), text, Toast.LENGTH_SHORT).show());
    }

    public static void showRes(int resId) {
        // The string is looked up on the calling thread, before posting.
        show(MyApplication.getContext().getString(resId));
    }
}
