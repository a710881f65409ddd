// Stand-in for ItemView of the maker's itemview library, which is not served: a settings row with a
// tinted left icon and a left text (android:src and android:text in XML).
package com.belvinex.itemview;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ItemView extends LinearLayout {
    private final ImageView leftIcon;
    private final TextView leftText;

    public ItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int size = (int) (24 * getResources().getDisplayMetrics().density);
        leftIcon = new ImageView(context);
        addView(leftIcon, new LayoutParams(size, size));
        leftText = new TextView(context);
        leftText.setPadding(size / 2, 0, 0, 0);
        addView(leftText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.src, android.R.attr.text});
        leftIcon.setImageDrawable(a.getDrawable(0));
        leftText.setText(a.getText(1));
        a.recycle();
    }

    public void setLeftText(String text) {
        leftText.setText(text);
    }

    public void setLeftIcon(Drawable icon) {
        leftIcon.setImageDrawable(icon);
    }

    public void setLeftIconColor(int color) {
        leftIcon.setImageTintList(ColorStateList.valueOf(color));
    }
}
