// Stand-in for TagContainerLayout of co.lujun:androidtagview, which is not served: shows a list of
// text tags, each in its own colours, wrapped into rows (the row layout is com.zhy FlowLayout's).
package co.lujun.androidtagview;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import com.zhy.view.flowlayout.FlowLayout;

import java.util.List;

public class TagContainerLayout extends FlowLayout {
    public TagContainerLayout(Context context) {
        super(context);
    }

    public TagContainerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** colors: per tag {background, border, text, selected background}. */
    public void setTags(List<String> tags, List<int[]> colors) {
        removeAllTags();
        float dp = getResources().getDisplayMetrics().density;
        for (int i = 0; i < tags.size(); i++) {
            // Only the first three colours are used and the selected background at index 3 is
            // ignored in this stub, unlike androidtagview, which paints it behind a selected tag.
            int[] color = colors.get(i);
            GradientDrawable background = new GradientDrawable();
            background.setCornerRadius(12 * dp);
            background.setColor(color[0]);
            background.setStroke((int) dp, color[1]);
            TextView tag = new TextView(getContext());
            tag.setText(tags.get(i));
            tag.setTextColor(color[2]);
            tag.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            tag.setBackground(background);
            tag.setPadding((int) (8 * dp), (int) (2 * dp), (int) (8 * dp), (int) (2 * dp));
            addView(tag, new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
    }

    public void removeAllTags() {
        removeAllViews();
    }
}
