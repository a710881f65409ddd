/*
 * A RecyclerView with two helpers: one empties its ViewOverlay, the other smooth-scrolls to
 * adapter position 0.
 */
package com.belvinex.shejiao.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 动态列表
 */
public class DynamicRecyclerView extends RecyclerView {

    public DynamicRecyclerView(Context context) {
        super(context);
    }

    public DynamicRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 清除列表上层绘制的内容
     */
    public void clearOverlay() {
        // Removes everything added to the overlay, not one item.
        getOverlay().clear();
    }

    public void smoothScrollToTop() {
        smoothScrollToPosition(0);
    }
}
