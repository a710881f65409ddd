/*
 * A text button whose selected state and text color follow liked, with a count shown as its text.
 */
package com.belvinex.shejiao.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

import com.belvinex.shejiao.R;

/**
 * 点赞/收藏/评论按钮：选中状态用强调色显示，右侧显示数量
 */
public class LikeButton extends AppCompatTextView {
    public LikeButton(Context context) {
        this(context, null);
    }

    public LikeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        // Starts unliked so the gray color is applied even if no caller sets a state.
        setLiked(false);
    }

    public void setLiked(boolean liked) {
        setSelected(liked);
        setTextColor(liked ? getResources().getColor(R.color.colorAccent) : Color.GRAY);
    }

    public void setRightTextNum(int num) {
        // Replaces the whole text with just the number.
        setText(String.valueOf(num));
    }
}
