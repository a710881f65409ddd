/*
 * Disables touch on the tag container so taps pass through to the row.
 */
package com.belvinex.shejiao.widget.rewrite;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import co.lujun.androidtagview.TagContainerLayout;

/**
 * 不消费触摸事件的标签容器：点击穿透到所在的列表行
 */
public class NoTouchEventTagContainerLayout extends TagContainerLayout {
    public NoTouchEventTagContainerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Intercepting every event keeps the tags from receiving any touch.
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false leaves the gesture unhandled, so the parent gets it.
        return false;
    }
}
