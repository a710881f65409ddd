/*
 * Posts an empty form to coin/price/list. An anonymous TypeToken subclass is passed to super
 * because a plain class literal cannot carry the List element type, which generic erasure would
 * otherwise drop.
 */
package com.belvinex.shejiao.net;

import com.belvinex.shejiao.model.CoinPriceModel;
import com.belvinex.shejiao.net.base.HttpRequest;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import okhttp3.Call;
import okhttp3.FormBody;

/**
 * 金币充值套餐列表
 */
public class CoinPriceListRequest extends HttpRequest<List<CoinPriceModel>> {

    public CoinPriceListRequest() {
        super(new TypeToken<List<CoinPriceModel>>() {
        }.getType());
    }

    public Call request() {
        return post("coin/price/list", new FormBody.Builder().build());
    }
}
