// Stand-in for the chat input bar of the maker's chattoolbar library, which is not served: an input
// box with a send button, a row of menu buttons (ids menu_*) and, below, the sticker or voice panel
// of the current InputEditMode, as tall as the keyboard height it is given.
package com.belvinex.library.chattoolbar;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.belvinex.shejiao.R;
import com.luck.picture.lib.engine.ImageEngine;

import inputmode.InputEditMode;
import toolbar.ChatToolbarListener;

public class ChatToolBar extends LinearLayout {
    private final EditText input;
    private final View giftMenu;
    private final StickerToolBar stickerToolbar;
    private final VoiceToolBar voiceToolbar;
    private InputEditMode editMode = InputEditMode.DEFAULT;
    private ChatToolbarListener listener;

    public ChatToolBar(Context context) {
        this(context, null);
    }

    public ChatToolBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LinearLayout inputRow = new LinearLayout(context);
        input = new EditText(context);
        input.setId(R.id.chat_input);
        input.setHint(R.string.chat_input_hint);
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (listener != null) listener.onInputChanged(s.toString());
            }
        });
        inputRow.addView(input, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        TextView send = button(context, R.id.chat_send, R.string.comment_send, inputRow);
        send.setOnClickListener(v -> {
            if (listener != null && listener.onSendText(input.getText().toString())) input.setText("");
        });
        addView(inputRow);
        LinearLayout menuRow = new LinearLayout(context);
        int[] ids = {R.id.menu_voice, R.id.menu_album, R.id.menu_camera, R.id.menu_sticker, R.id.menu_location, R.id.menu_gift};
        int[] labels = {R.string.chat_menu_voice, R.string.chat_menu_album, R.string.chat_menu_camera,
                R.string.chat_menu_sticker, R.string.chat_menu_location, R.string.chat_menu_gift};
        for (int i = 0; i < ids.length; i++) {
            button(context, ids[i], labels[i], menuRow).setOnClickListener(v -> {
                if (listener != null) listener.onClick(v);
            });
        }
        giftMenu = menuRow.findViewById(R.id.menu_gift);
        addView(menuRow);
        stickerToolbar = new StickerToolBar(context, this);
        voiceToolbar = new VoiceToolBar(context, this);
        addView(stickerToolbar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(voiceToolbar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        showPanel();
        // the keyboard's height, from the window insets, is reported to the screen
        ViewCompat.setOnApplyWindowInsetsListener(this, (v, insets) -> {
            int height = insets.getInsets(WindowInsetsCompat.Type.ime()).bottom;
            if (height > 0 && listener != null) listener.onKeyboardHeightChanged(height);
            return insets;
        });
    }

    private static TextView button(Context context, int id, int label, LinearLayout row) {
        TextView button = new TextView(context);
        button.setId(id);
        button.setText(label);
        button.setPadding(8, 16, 8, 16);
        button.setGravity(Gravity.CENTER);
        row.addView(button, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        return button;
    }

    ChatToolbarListener getListener() {
        return listener;
    }

    public void setChatToolBarListener(ChatToolbarListener listener) {
        this.listener = listener;
    }

    public InputEditMode getEditModel() {
        return editMode;
    }

    public void setEditMode(InputEditMode mode) {
        if (mode == editMode) return;
        editMode = mode;
        showPanel();
        if (listener != null) listener.onEditModeChanged(mode);
    }

    private void showPanel() {
        stickerToolbar.setVisibility(editMode == InputEditMode.STICKER ? VISIBLE : GONE);
        voiceToolbar.setVisibility(editMode == InputEditMode.VOICE ? VISIBLE : GONE);
    }

    /** 1 shows the gift button, 0 hides it. */
    public void setMenuGiftVisibility(int visibility) {
        giftMenu.setVisibility(visibility == 1 ? VISIBLE : GONE);
    }

    /** The panels take the keyboard's height; 0 or less leaves them at their own height. */
    public void setToolBarHeight(int height) {
        int panelHeight = height > 0 ? height : LayoutParams.WRAP_CONTENT;
        stickerToolbar.getLayoutParams().height = panelHeight;
        voiceToolbar.getLayoutParams().height = panelHeight;
        requestLayout();
    }

    public void setImageEngine(ImageEngine engine) {
        stickerToolbar.setImageEngine(engine);
    }

    public StickerToolBar getStickerToolbar() {
        return stickerToolbar;
    }

    public VoiceToolBar getVoiceToolbar() {
        return voiceToolbar;
    }
}
