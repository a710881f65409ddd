/*
 * Wires a confirm sheet whose setters return the dialog so calls chain, for example setContent,
 * then setOkClickListener, then show. The layout decides how the title and cancel views look
 * before their setters run.
 */
package com.belvinex.shejiao.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.belvinex.shejiao.R;
import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * 底部确认弹窗：标题（可选）、内容、取消（设置了文字才显示）和确定；点击任一按钮都会关闭弹窗
 */
public class OKBottomDialog extends BottomSheetDialog {
    private final TextView titleView;
    private final TextView contentView;
    private final TextView okView;
    private final TextView cancelView;
    private View.OnClickListener okClickListener;

    public OKBottomDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_ok_bottom);
        titleView = findViewById(R.id.title);
        contentView = findViewById(R.id.content);
        okView = findViewById(R.id.ok);
        cancelView = findViewById(R.id.cancel);
        okView.setOnClickListener(v -> {
            // The dialog is dismissed before the callback runs, so the listener runs with the
            // dialog already closing.
            dismiss();
            if (okClickListener != null) okClickListener.onClick(v);
        });
        cancelView.setOnClickListener(v -> dismiss());
    }

    /**
     * Takes a String, unlike Dialog.setTitle(CharSequence), so it is an overload rather than an
     * override; it fills the layout's own title view and returns this dialog.
     */
    public OKBottomDialog setTitle(String title) {
        titleView.setText(title);
        titleView.setVisibility(View.VISIBLE);
        return this;
    }

    public OKBottomDialog setContent(String content) {
        contentView.setText(content);
        return this;
    }

    public OKBottomDialog setOkText(String text) {
        okView.setText(text);
        return this;
    }

    public OKBottomDialog setCancelText(String text) {
        cancelView.setText(text);
        cancelView.setVisibility(View.VISIBLE);
        return this;
    }

    public OKBottomDialog setOkClickListener(View.OnClickListener listener) {
        // Passing null clears the callback, so the ok button then only dismisses.
        okClickListener = listener;
        return this;
    }
}
