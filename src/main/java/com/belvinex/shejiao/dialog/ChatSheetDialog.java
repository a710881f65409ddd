/*
 * Base of the chat bottom sheets. The constructor routes the dialog's show and dismiss events to
 * the listener, and setContentView(View) watches the content's height. Only that overload adds the
 * watcher, so subclasses pass an inflated View to get height reports. Every callback checks the
 * listener for null, so it may be set before or after the sheet is shown.
 */
package com.belvinex.shejiao.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * 聊天页的底部面板（礼物、充值、会员）：显示、关闭和面板高度告诉聊天页，聊天页据此让出列表底部
 */
public abstract class ChatSheetDialog<L extends ChatSheetDialog.SheetListener> extends BottomSheetDialog {

    /** What every sheet tells the chat screen; each sheet's listener adds its own clicks. */
    public interface SheetListener {
        void onShow(Dialog dialog);

        void onHide(Dialog dialog);

        void onHeightChanged(Dialog dialog, int height);
    }

    public L listener;

    public ChatSheetDialog(Context context) {
        super(context);
        setOnShowListener(dialog -> {
            if (listener != null) listener.onShow(this);
        });
        setOnDismissListener(dialog -> {
            if (listener != null) listener.onHide(this);
        });
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        view.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
            // Only real height changes are reported. For example, the first layout from 0 to 480
            // reports 480, and a later relayout that stays at 480 reports nothing.
            if (bottom - top != oldBottom - oldTop && listener != null) {
                listener.onHeightChanged(this, bottom - top);
            }
        });
    }

    public void setListener(L listener) {
        this.listener = listener;
    }
}
