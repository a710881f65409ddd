/*
 * Sets the status bar icon color for the given window through BarUtils.
 */
package util;

import android.view.Window;

import com.blankj.utilcode.util.BarUtils;

/**
 * 状态栏
 */
public class StatusBarHelper {

    /**
     * true：浅色状态栏（深色图标）
     */
    public static void setLightMode(Window window, boolean isLightMode) {
        BarUtils.setStatusBarLightMode(window, isLightMode);
    }
}
