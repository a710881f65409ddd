/*
 * Holds the title, icon resource and icon colour for one bottom-sheet row. iconColor is a packed
 * ARGB value, not a colour resource id.
 */
package com.belvinex.shejiao.model;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;

/**
 * 底部菜单项
 */
public class BottomSheetItemModel {
    public String title;
    @DrawableRes
    public int icon;
    @ColorInt
    public int iconColor;
}
