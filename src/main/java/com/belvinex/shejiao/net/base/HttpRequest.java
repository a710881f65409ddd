/*
 * Subclasses pass the data type to the constructor, add a typed method that calls post or execute,
 * and override the two callbacks, usually as anonymous classes. post enqueues the call, reads the
 * body on the network thread, checks code, parses data with the stored Type and hands either
 * result to the main-looper handler; network and parse failures become code -1 with the net_error
 * string. execute instead returns the raw text and skips all of that. Both go through buildRequest
 * and readBody, so every response also syncs the server clock.
 */
package com.belvinex.shejiao.net.base;

import android.os.Handler;
import android.os.Looper;

import com.belvinex.shejiao.MyApplication;
import com.belvinex.shejiao.R;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import app.core.ServerClock;
import manager.UserManager;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import util.PreferenceStore;

/**
 * 接口请求基类：POST 表单到 接口地址 + path，应答为 JSON {code, msg, data}。
 * code 200 时解析 data 交给 onPostExecute，否则（或网络失败）交给 onErrorResult，两者都在主线程回调。
 */
public abstract class HttpRequest<T> {
    // 接口地址的设置项
    public static final String KEY_BASE_URL = "api_base_url";
    public static final String DEFAULT_BASE_URL = "http://127.0.0.1:8080/";
    /**
     * Shared by every request: 15 s to connect and 30 s to read before onFailure fires.
     */
    private static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build();
    private static final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * A Type rather than a Class so subclasses can pass generic list types built with TypeToken.
     */
    private final Type dataType;

    /**
     * @param dataType data 的类型
     */
    protected HttpRequest(Type dataType) {
        this.dataType = dataType;
    }

    /**
     * Empty by default; runs on the main thread with the parsed data, which is null when data is
     * absent or JSON null.
     */
    public void onPostExecute(T result) {
    }

    /**
     * Runs on the main thread for codes other than 200 and for local failures, which carry code
     * -1.
     */
    public void onErrorResult(ErrorResult errorResult) {
    }

    /**
     * 异步请求
     */
    protected Call post(String path, FormBody body) {
        // The Call is returned so the caller can cancel it; a cancelled call ends in onFailure,
        // which still reports net_error.
        Call call = client.newCall(buildRequest(path, body));
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliverError(new ErrorResult(-1, MyApplication.getContext().getString(R.string.net_error)));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    String json = readBody(response);
                    JsonObject root = new JsonParser().parse(json).getAsJsonObject();
                    // code and msg come from the same parsed root, so the body is parsed once; a
                    // response without code leaves 0, which counts as an error.
                    ErrorResult result = new Gson().fromJson(root, ErrorResult.class);
                    if (result.code != 200) {
                        deliverError(result);
                        return;
                    }
                    // Reached only for code 200; a missing data field yields null.
                    T data = new Gson().fromJson(root.get("data"), dataType);
                    handler.post(() -> onPostExecute(data));
                } catch (Exception e) {
                    e.printStackTrace();
                    deliverError(new ErrorResult(-1, MyApplication.getContext().getString(R.string.net_error)));
                }
            }
        });
        return call;
    }

    /**
     * 同步请求（在工作线程调用），返回原始 JSON，网络失败返回 null
     */
    protected String execute(String path, FormBody body) {
        // try-with-resources closes the response after the body has been read in full.
        try (Response response = client.newCall(buildRequest(path, body)).execute()) {
            return readBody(response);
        } catch (IOException e) {
            e.printStackTrace();
            // Only IOException is caught; callers must treat null as a network failure.
            return null;
        }
    }

    private Request buildRequest(String path, FormBody body) {
        String baseUrl = PreferenceStore.getString(MyApplication.getContext(), KEY_BASE_URL, DEFAULT_BASE_URL);
        // resolve follows URL rules, so the base needs a trailing slash: without it, the base's
        // last path segment is replaced by path instead of extended.
        Request.Builder builder = new Request.Builder().url(HttpUrl.get(baseUrl).resolve(path)).post(body);
        String token = UserManager.getInstance().getToken();
        // The header is left off when there is no token.
        if (token != null) builder.header("token", token);
        return builder.build();
    }

    private static String readBody(Response response) throws IOException {
        // 用应答时间校正服务器时钟
        Date date = response.headers().getDate("Date");
        if (date != null) ServerClock.getInstance().sync(date.getTime());
        // string() reads the whole body and closes it, so it can be read only once.
        return response.body() != null ? response.body().string() : null;
    }

    private void deliverError(ErrorResult result) {
        handler.post(() -> onErrorResult(result));
    }
}
