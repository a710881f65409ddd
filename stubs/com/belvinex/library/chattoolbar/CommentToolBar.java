// Stand-in for CommentToolBar of the maker's chattoolbar library, which is not served: the comment
// input bar under a post's comments (an input box and a send button).
package com.belvinex.library.chattoolbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvinex.shejiao.R;

public class CommentToolBar extends LinearLayout {
    public CommentToolBar(Context context) {
        this(context, null);
    }

    public CommentToolBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        EditText input = new EditText(context);
        input.setHint(R.string.comment_hint);
        addView(input, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        TextView send = new TextView(context);
        send.setText(R.string.comment_send);
        addView(send, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }
}
