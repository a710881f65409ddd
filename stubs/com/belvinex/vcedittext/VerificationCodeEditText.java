// Stand-in for VerificationCodeEditText (JustKiddingBaby's vercodeedittext, under the maker's
// package), which is not served: a digits-only box that takes a code of vcet_figures digits
// (default 4) and draws one underline per digit.
package com.belvinex.vcedittext;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import com.belvinex.shejiao.R;

public class VerificationCodeEditText extends AppCompatEditText {
    private final int mFigures;
    private final Paint mLinePaint = new Paint();

    public VerificationCodeEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.VerificationCodeEditText);
        mFigures = a.getInteger(R.styleable.VerificationCodeEditText_vcet_figures, 4);
        a.recycle();
        setInputType(InputType.TYPE_CLASS_NUMBER);
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(mFigures)});
        mLinePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    /**
     * The real widget centres each digit in its own cell and reports a finished code to a
     * listener; this stub only draws underlines under plain EditText text.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cell = (float) getWidth() / mFigures;
        mLinePaint.setColor(getCurrentTextColor());
        for (int i = 0; i < mFigures; i++) {
            canvas.drawLine(i * cell + cell / 8, getHeight() - 1, (i + 1) * cell - cell / 8, getHeight() - 1, mLinePaint);
        }
    }
}
