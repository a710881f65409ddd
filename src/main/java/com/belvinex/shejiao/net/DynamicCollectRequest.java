/*
 * Posts only the dynamic id to dynamic/collect. No wanted state is sent, so the resulting collect
 * flag comes back from the server in DynamicCollectModel.
 */
package com.belvinex.shejiao.net;

import com.belvinex.shejiao.model.DynamicCollectModel;
import com.belvinex.shejiao.net.base.HttpRequest;

import okhttp3.Call;
import okhttp3.FormBody;

/**
 * 收藏/取消收藏动态
 */
public class DynamicCollectRequest extends HttpRequest<DynamicCollectModel> {

    public DynamicCollectRequest() {
        super(DynamicCollectModel.class);
    }

    public Call request(int dynamicId) {
        return post("dynamic/collect", new FormBody.Builder().add("dynamicId", String.valueOf(dynamicId)).build());
    }
}
