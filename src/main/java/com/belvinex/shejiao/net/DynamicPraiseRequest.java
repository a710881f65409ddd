/*
 * Posts only the dynamic id to dynamic/praise, without a wanted state. The reply is parsed as a
 * whole DynamicModel rather than as a flag.
 */
package com.belvinex.shejiao.net;

import com.belvinex.shejiao.model.DynamicModel;
import com.belvinex.shejiao.net.base.HttpRequest;

import okhttp3.Call;
import okhttp3.FormBody;

/**
 * 点赞/取消点赞动态，返回更新后的动态
 */
public class DynamicPraiseRequest extends HttpRequest<DynamicModel> {

    public DynamicPraiseRequest() {
        super(DynamicModel.class);
    }

    public Call request(int dynamicId) {
        return post("dynamic/praise", new FormBody.Builder().add("dynamicId", String.valueOf(dynamicId)).build());
    }
}
