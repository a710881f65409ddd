/*
 * Loads the sticker store catalogue with an empty form; data is parsed as a list of
 * StickerPacksModel, using a TypeToken so the element type survives erasure.
 */
package com.belvinex.shejiao.net;

import com.belvinex.library.chattoolbar.model.StickerPacksModel;
import com.belvinex.shejiao.net.base.HttpRequest;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import okhttp3.Call;
import okhttp3.FormBody;

/**
 * 表情商店里的表情包（连同表情）
 */
public class StickerStoreRequest extends HttpRequest<List<StickerPacksModel>> {

    public StickerStoreRequest() {
        super(new TypeToken<List<StickerPacksModel>>() {
        }.getType());
    }

    public Call request() {
        return post("sticker/store", new FormBody.Builder().build());
    }
}
