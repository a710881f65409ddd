/*
 * Posts dynamicId and the report text to dynamic/report and expects a Boolean. The content is
 * handed straight to FormBody.Builder.add, which does not accept null.
 */
package com.belvinex.shejiao.net;

import com.belvinex.shejiao.net.base.HttpRequest;

import okhttp3.Call;
import okhttp3.FormBody;

/**
 * 举报动态
 */
public class DynamicReportRequest extends HttpRequest<Boolean> {

    public DynamicReportRequest() {
        super(Boolean.class);
    }

    public Call request(int dynamicId, String content) {
        return post("dynamic/report", new FormBody.Builder().add("dynamicId", String.valueOf(dynamicId))
                .add("content", content).build());
    }
}
