/*
 * Fetches the IM server address synchronously; request returns the raw JSON, or null on network
 * failure, and the caller parses the TIMConnectHost in data itself.
 */
package com.belvinex.shejiao.net;

import com.belvinex.shejiao.net.base.HttpRequest;
import com.belvinex.tim.model.TIMConnectHost;

import okhttp3.FormBody;

/**
 * IM 服务器地址（同步，在工作线程调用）：返回原始 JSON，data 为 {host, port}
 */
public class TIMConnectHostRequest extends HttpRequest<TIMConnectHost> {

    public TIMConnectHostRequest() {
        super(TIMConnectHost.class);
    }

    public String request() {
        return execute("im/host", new FormBody.Builder().build());
    }
}
