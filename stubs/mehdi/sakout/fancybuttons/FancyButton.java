// Stand-in for FancyButton (mehdi.sakout.fancybuttons), which is not served: a text button whose
// background shows the focus colour while pressed.
package mehdi.sakout.fancybuttons;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

import com.belvinex.shejiao.R;

public class FancyButton extends AppCompatTextView {
    private int defaultColor;
    private int focusColor;

    public FancyButton(Context context) {
        this(context, null);
    }

    /**
     * The attrs are only passed to the superclass, so fancy XML attributes such as fb_defaultColor
     * or fb_radius have no effect here; the library's FancyButton reads them and is a LinearLayout
     * holding icon and text views.
     */
    public FancyButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setClickable(true);
        defaultColor = context.getResources().getColor(R.color.fb_defaultColor);
        focusColor = context.getResources().getColor(R.color.fb_focusColor);
        setTextColor(context.getResources().getColor(R.color.fb_textColor));
        updateBackground();
    }

    @Override
    public void setBackgroundColor(int color) {
        defaultColor = color;
        updateBackground();
    }

    public void setFocusBackgroundColor(int color) {
        focusColor = color;
        updateBackground();
    }

    private void updateBackground() {
        StateListDrawable background = new StateListDrawable();
        background.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(focusColor));
        background.addState(new int[]{}, new ColorDrawable(defaultColor));
        setBackground(background);
    }
}
