/*
 * Paints expanding translucent circles behind its children. startRippleAnimation runs an endless 3
 * s linear animator from 0 to 1 whose value is stored in progress and triggers a redraw; onDraw
 * derives three phase-shifted circles from it. stopRippleAnimation cancels and drops the animator,
 * and onDraw paints nothing while it is null.
 */
package com.belvinex.shejiao.ui.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.RelativeLayout;

import com.belvinex.shejiao.R;

/**
 * 水波纹背景：动画时从中心向外扩散三圈渐隐的圆，子 View（头像）画在上面
 */
public class RippleBackground extends RelativeLayout {
    private static final int RIPPLE_COUNT = 3;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ValueAnimator animator;
    private float progress;

    public RippleBackground(Context context) {
        this(context, null);
    }

    public RippleBackground(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Layouts skip onDraw by default; this turns it on so the rings are painted.
        setWillNotDraw(false);
        paint.setColor(context.getResources().getColor(R.color.colorAccent));
    }

    public void startRippleAnimation() {
        if (animator != null) {
            // A second start is ignored so two animators never drive progress.
            return;
        }
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(3000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(a -> {
            progress = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    public void stopRippleAnimation() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Children are drawn after onDraw, so the rings end up beneath them.
        super.onDraw(canvas);
        if (animator == null) {
            return;
        }
        float maxRadius = Math.min(getWidth(), getHeight()) / 2f;
        for (int i = 0; i < RIPPLE_COUNT; i++) {
            // Rings are offset by a third: at progress 0.5 they sit at 0.5, 0.833 and 0.167 of the
            // max radius.
            float f = (progress + (float) i / RIPPLE_COUNT) % 1f;
            // Alpha falls from 160 at the center to 0 at the edge, so a ring fades out before it
            // wraps back to zero.
            paint.setAlpha((int) (160 * (1 - f)));
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, maxRadius * f, paint);
        }
    }
}
