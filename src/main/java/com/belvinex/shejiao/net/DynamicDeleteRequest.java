/*
 * Posts dynamicId to dynamic/delete and expects a Boolean body, which is declared to super as
 * Boolean.class.
 */
package com.belvinex.shejiao.net;

import com.belvinex.shejiao.net.base.HttpRequest;

import okhttp3.Call;
import okhttp3.FormBody;

/**
 * 删除自己的动态
 */
public class DynamicDeleteRequest extends HttpRequest<Boolean> {

    public DynamicDeleteRequest() {
        super(Boolean.class);
    }

    public Call request(int dynamicId) {
        return post("dynamic/delete", new FormBody.Builder().add("dynamicId", String.valueOf(dynamicId)).build());
    }
}
