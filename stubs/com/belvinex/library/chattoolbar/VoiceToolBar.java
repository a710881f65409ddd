// Stand-in for the voice panel of the maker's chattoolbar library (not served): a press-to-talk
// button (press starts, release ends; released outside the button cancels) with the recording's
// length and level.
package com.belvinex.library.chattoolbar;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.belvinex.shejiao.R;

public class VoiceToolBar extends LinearLayout {
    private final TextView durationView;
    private final ProgressBar amplitudeView;

    VoiceToolBar(Context context, ChatToolBar bar) {
        super(context);
        setOrientation(VERTICAL);
        durationView = new TextView(context);
        addView(durationView);
        amplitudeView = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        amplitudeView.setMax(100);
        addView(amplitudeView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        TextView talk = new TextView(context);
        talk.setId(R.id.voice_talk);
        talk.setText(R.string.chat_voice_hold);
        talk.setPadding(24, 48, 24, 48);
        talk.setOnTouchListener((v, event) -> {
            if (bar.getListener() == null) return false;
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                bar.getListener().onVoiceAction(1, false);
            } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                boolean outside = event.getX() < 0 || event.getY() < 0 || event.getX() > v.getWidth() || event.getY() > v.getHeight();
                bar.getListener().onVoiceAction(2, outside || event.getAction() == MotionEvent.ACTION_CANCEL);
            }
            return true;
        });
        addView(talk);
    }

    /** Level 0..100. */
    public void setAmplitude(int amplitude) {
        amplitudeView.setProgress(amplitude);
    }

    /** The recording's length so far, in seconds. */
    public void setDuratio(int duration) {
        durationView.setText(duration + "\"");
    }
}
