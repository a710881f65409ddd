package com.belvinex.shejiao.dialog;

import android.content.Context;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * 聊天页的底部面板（礼物、充值、会员）：显示、关闭和面板高度告诉聊天页，聊天页据此让出列表底部
 */
public abstract class ChatSheetDialog extends BottomSheetDialog {

    public ChatSheetDialog(Context context) {
        super(context);
        setOnShowListener(dialog -> onSheetShow());
        setOnDismissListener(dialog -> onSheetHide());
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        view.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
            if (bottom - top != oldBottom - oldTop) {
                onSheetHeightChanged(bottom - top);
            }
        });
    }

    protected abstract void onSheetShow();

    protected abstract void onSheetHide();

    protected abstract void onSheetHeightChanged(int height);
}
