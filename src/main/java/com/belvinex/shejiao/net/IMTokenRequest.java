/*
 * Fetches the IM token synchronously, so the caller gets the whole response text and must unwrap
 * code and data itself.
 */
package com.belvinex.shejiao.net;

import com.belvinex.shejiao.net.base.HttpRequest;

import okhttp3.FormBody;

/**
 * IM 登录令牌（同步，在工作线程调用）：返回原始 JSON，data 为令牌
 */
public class IMTokenRequest extends HttpRequest<String> {

    public IMTokenRequest() {
        super(String.class);
    }

    public String request() {
        // Gives null on network failure; there are no code check and no main-thread callbacks on
        // this path.
        return execute("im/token", new FormBody.Builder().build());
    }
}
