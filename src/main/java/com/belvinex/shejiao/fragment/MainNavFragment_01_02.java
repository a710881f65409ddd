/*
 * Extends MainNavFragment_02 from the channel module, hiding its toolbar instead of setting it up;
 * the subclasses change only listPath.
 */
package com.belvinex.shejiao.fragment;

import android.view.View;

/**
 * 动态页的“推荐”：推荐动态列表。标题由动态页的标签栏显示，列表自己的标题栏隐藏
 */
public class MainNavFragment_01_02 extends com.belvinex.channel.fragment.MainNavFragment_02 {

    @Override
    public void setupToolbar(int titleRes, int toolbarId) {
        View toolbar = rootView.findViewById(toolbarId);
        if (toolbar != null) toolbar.setVisibility(View.GONE);
    }
}
