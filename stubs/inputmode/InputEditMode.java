// Stand-in for the input modes of the maker's chat toolbar library (com.belvinex.library.chattoolbar,
// not served): which panel of the chat input bar is open.
package inputmode;

public enum InputEditMode {
    // no panel open (the keyboard may be)
    DEFAULT,
    // the sticker panel
    STICKER,
    // the press-to-talk panel
    VOICE
}
