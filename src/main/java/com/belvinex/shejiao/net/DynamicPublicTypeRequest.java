/*
 * Posts dynamicId and publicType, both converted to strings, to dynamic/public. The reply carries
 * both values back in DynamicPublicResultModel.
 */
package com.belvinex.shejiao.net;

import com.belvinex.shejiao.model.DynamicPublicResultModel;
import com.belvinex.shejiao.net.base.HttpRequest;

import okhttp3.Call;
import okhttp3.FormBody;

/**
 * 修改自己动态的公开范围（0 公开，1 仅自己可见）
 */
public class DynamicPublicTypeRequest extends HttpRequest<DynamicPublicResultModel> {

    public DynamicPublicTypeRequest() {
        super(DynamicPublicResultModel.class);
    }

    public Call request(int dynamicId, int publicType) {
        return post("dynamic/public", new FormBody.Builder().add("dynamicId", String.valueOf(dynamicId))
                .add("publicType", String.valueOf(publicType)).build());
    }
}
