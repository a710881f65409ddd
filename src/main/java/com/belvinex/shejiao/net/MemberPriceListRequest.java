/*
 * Fetches the membership plans with an empty form and parses data as a list of MemberPriceModel.
 */
package com.belvinex.shejiao.net;

import com.belvinex.shejiao.model.MemberPriceModel;
import com.belvinex.shejiao.net.base.HttpRequest;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import okhttp3.Call;
import okhttp3.FormBody;

/**
 * 会员套餐列表，每个套餐带有服务器签好的支付参数
 */
public class MemberPriceListRequest extends HttpRequest<List<MemberPriceModel>> {

    public MemberPriceListRequest() {
        // TypeToken keeps the element type so Gson builds MemberPriceModel objects rather than
        // generic maps.
        super(new TypeToken<List<MemberPriceModel>>() {
        }.getType());
    }

    public Call request() {
        return post("member/price_list", new FormBody.Builder().build());
    }
}
