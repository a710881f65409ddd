/*
 * Posts an empty form to gift/list. The anonymous TypeToken subclass keeps the
 * List<GiftStoreModel> element type, which a class literal would lose to erasure.
 */
package com.belvinex.shejiao.net;

import com.belvinex.shejiao.model.GiftStoreModel;
import com.belvinex.shejiao.net.base.HttpRequest;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import okhttp3.Call;
import okhttp3.FormBody;

/**
 * 礼物商店的礼物列表
 */
public class GiftListRequest extends HttpRequest<List<GiftStoreModel>> {

    public GiftListRequest() {
        super(new TypeToken<List<GiftStoreModel>>() {
        }.getType());
    }

    public Call request() {
        return post("gift/list", new FormBody.Builder().build());
    }
}
