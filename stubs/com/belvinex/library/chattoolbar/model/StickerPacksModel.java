// Stand-in for the chat toolbar library's sticker pack model (com.belvinex.library.chattoolbar,
// the maker's own library, not served): one pack with its stickers, as StickerPackDao fills it.
package com.belvinex.library.chattoolbar.model;

import java.util.List;

public class StickerPacksModel {
    public long id;
    public String name;
    public String iconUrl;
    public List<StickersModel> stickers;
}
