// Stand-in for PictureCombineView of the maker's picturecombine library (whose ImageItem,
// ImageLoader and LibraryBuildConfig sit in app.util), which is not served: lays a post's pictures
// out as one picture, a 2-column grid (2 or 4 pictures) or a 3-column grid (up to 9), loads each
// through the given ImageLoader and reports taps.
package com.belvinex.library.picturecombine;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

import app.util.ImageItem;
import app.util.ImageLoader;

public class PictureCombineView extends ViewGroup {
    private static final int MAX_COUNT = 9;

    public interface OnItemClickListener {
        /** index: the key given to setPictures; position: the tapped picture's place in the list. */
        void onItemClick(int index, int position, View view);
    }

    private List<ImageItem> mPictures;
    private int mKey;
    private OnItemClickListener mListener;
    private final int mGap;

    public PictureCombineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mGap = (int) (4 * getResources().getDisplayMetrics().density);
    }

    public void setPictures(List<ImageItem> pictures, int key, ImageLoader loader) {
        mPictures = pictures;
        mKey = key;
        removeAllViews();
        for (int i = 0; i < Math.min(pictures.size(), MAX_COUNT); i++) {
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            final int position = i;
            imageView.setOnClickListener(v -> {
                if (mListener != null) {
                    mListener.onItemClick(mKey, position, v);
                }
            });
            addView(imageView);
            loader.loadImage(getContext(), imageView, pictures.get(i).path, 0, 0);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    private int columns() {
        int count = getChildCount();
        return count == 1 ? 1 : (count == 2 || count == 4) ? 2 : 3;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int count = getChildCount();
        int cellWidth, cellHeight;
        if (count == 1) {
            // one picture: two thirds of the width, in its own proportions
            ImageItem item = mPictures.get(0);
            cellWidth = width * 2 / 3;
            cellHeight = item.width > 0 && item.height > 0 ? cellWidth * item.height / item.width : cellWidth;
        } else {
            int columns = columns();
            cellWidth = (width - mGap * (columns - 1)) / columns;
            cellHeight = cellWidth;
        }
        int rows = (count + columns() - 1) / columns();
        for (int i = 0; i < count; i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(cellWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(cellHeight, MeasureSpec.EXACTLY));
        }
        int height = rows == 0 ? 0 : rows * cellHeight + (rows - 1) * mGap;
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), height + getPaddingTop() + getPaddingBottom());
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int columns = columns();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int left = getPaddingLeft() + (i % columns) * (child.getMeasuredWidth() + mGap);
            int top = getPaddingTop() + (i / columns) * (child.getMeasuredHeight() + mGap);
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
        }
    }
}
