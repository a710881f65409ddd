// Stand-in for the listener of the maker's chat toolbar library (com.belvinex.library.chattoolbar,
// not served): what the chat input bar reports to its screen.
package toolbar;

import android.view.View;

import com.belvinex.library.chattoolbar.model.StickersModel;

import inputmode.InputEditMode;

public interface ChatToolbarListener {
    void onInputChanged(String text);

    /** The send button: true when the text went out, so the bar clears its input. */
    boolean onSendText(String text);

    void onKeyboardHeightChanged(int height);

    /** Press-to-talk: action 1 starts, 2 ends; cancel when the finger left the button. */
    void onVoiceAction(int action, boolean cancel);

    void onEditModeChanged(InputEditMode mode);

    void onStickerSelected(StickersModel sticker);

    /** The menu buttons menu_camera, menu_album, menu_voice, menu_gift, menu_location, menu_sticker. */
    void onClick(View v);

    void onLocationClick(int type);

    void onStickerStoreClick();
}
