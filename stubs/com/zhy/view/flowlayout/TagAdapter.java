// Stand-in for TagAdapter of hongyangAndroid's flowlayout (com.zhy), which is not served: holds the
// tag data and makes one view per tag for a FlowLayout.
package com.zhy.view.flowlayout;

import android.view.View;

import java.util.List;

/**
 * Lacks the library adapter's getCount, getItem and notifyDataChanged.
 */
public abstract class TagAdapter<T> {
    protected final List<T> mTagDatas;

    public TagAdapter(List<T> datas) {
        mTagDatas = datas;
    }

    public abstract View getView(FlowLayout parent, int position, T t);
}
