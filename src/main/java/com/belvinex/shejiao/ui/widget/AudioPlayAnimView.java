/*
 * Draws up to three concentric arcs opening to the right from the left edge. startAnim posts tick,
 * which advances frame 1, 2, 3, 1 every 300 ms and redraws; stopAnim removes it and shows all
 * three. Detaching calls stopAnim so the view does not keep reposting itself.
 */
package com.belvinex.shejiao.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 语音消息的声波图标：三道弧线，播放时从一道到三道循环亮起，停止后三道全亮
 */
public class AudioPlayAnimView extends View {
    private static final long FRAME_MS = 300;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    // 亮起的弧线数 1..3
    private int frame = 3;
    private boolean running;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // Cycles 1 to 2, 2 to 3, and 3 back to 1.
            frame = frame % 3 + 1;
            invalidate();
            postDelayed(this, FRAME_MS);
        }
    };

    public AudioPlayAnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setColor(0xFF555555);
    }

    public void startAnim() {
        if (!running) {
            running = true;
            // Starts from one arc so the first frame differs visibly from the idle three-arc
            // state.
            frame = 1;
            postDelayed(tick, FRAME_MS);
            invalidate();
        }
    }

    public void stopAnim() {
        running = false;
        removeCallbacks(tick);
        frame = 3;
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        stopAnim();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = Math.min(getWidth(), getHeight());
        // Each arc gets a third of the smaller side: 30 px gives step 10, radii 5, 15 and 25, and
        // a stroke 10/3 px wide.
        float step = size / 3f;
        paint.setStrokeWidth(step / 3f);
        float cy = getHeight() / 2f;
        for (int i = 1; i <= frame; i++) {
            float r = step * i - step / 2f;
            // The oval is centered at x 0, so only the right half of each circle lies inside the
            // view.
            oval.set(-r, cy - r, r, cy + r);
            // Sweep runs from -45 to 45 degrees; the innermost arc uses the center, so its stroke
            // closes into a small wedge.
            canvas.drawArc(oval, -45, 90, i == 1, paint);
        }
    }
}
