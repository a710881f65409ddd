// Stand-in for the chat toolbar library's sticker model (com.belvinex.library.chattoolbar, the
// maker's own library, not served); field names as ChatActivity reads them.
package com.belvinex.library.chattoolbar.model;

public class StickersModel {
    public long id;
    public String uri;
    public String animatedUri;
    public String title;
}
