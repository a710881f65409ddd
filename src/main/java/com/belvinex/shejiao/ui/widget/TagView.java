/*
 * A text label with a rounded background drawable whose color can change without losing the
 * corners.
 */
package com.belvinex.shejiao.ui.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 小标签：圆角背景色 + 左侧图标 + 文本（性别年龄、星座、会员、位置等）
 */
public class TagView extends AppCompatTextView {
    private final GradientDrawable background = new GradientDrawable();

    public TagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        // 8 dp converted with the screen density, e.g. 16 px at density 2.
        background.setCornerRadius(8 * getResources().getDisplayMetrics().density);
        // A background from XML is kept; the rounded one takes over only once setBackgroundColor
        // runs.
        if (getBackground() == null) {
            setBackground(background);
        }
    }

    /**
     * 左侧图标
     */
    public void setIconResource(int resId) {
        setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);
    }

    /**
     * 背景色，保持圆角
     */
    @Override
    public void setBackgroundColor(int color) {
        background.setColor(color);
        // Setting the drawable again also replaces any XML background.
        setBackground(background);
    }
}
