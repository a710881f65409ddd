// Stand-in for the chat toolbar library's sticker model (com.belvinex.library.chattoolbar, the
// maker's own library, not served); field names as ChatActivity reads them.
package com.belvinex.library.chattoolbar.model;

public class StickersModel {
    // id
    public long OooOoOO;
    // uri
    public String OooOoo0;
    // animatedUri
    public String OooOoo;
    // title
    public String OooOooO;
}
