/*
 * Uploads a local file with one HTTP PUT to endpoint/bucket/objectKey and reports the outcome to
 * UploadDispatcher on the main thread. request checks the file first, then enqueues the call on a
 * shared client; every outcome, a missing file included, is posted through one main-looper
 * Handler, so the dispatcher is never called from the network thread. Local and I/O problems
 * arrive as OssClientException, HTTP error statuses as OssServiceException. mediaUrl builds the
 * matching download address from a separate base setting.
 */
package com.belvinex.shejiao.net;

import android.os.Handler;
import android.os.Looper;

import com.belvinex.shejiao.MyApplication;

import java.io.File;
import java.io.IOException;

import app.oss.UploadResult;
import app.oss.UploadTask;
import app.rpc.OssClientException;
import app.rpc.OssServiceException;
import app.tracking.UploadDispatcher;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import util.PreferenceStore;

/**
 * 上传文件到对象存储（PUT 存储地址/bucket/objectKey），结果在主线程交给 UploadDispatcher
 */
public class OSSFileUploadRequest {
    // 对象存储地址的设置项
    public static final String KEY_OSS_ENDPOINT = "oss_endpoint";
    public static final String DEFAULT_OSS_ENDPOINT = "http://127.0.0.1:8081/";
    // 媒体文件下载地址的设置项（其后接 objectKey）
    public static final String KEY_MEDIA_BASE_URL = "media_base_url";
    public static final String DEFAULT_MEDIA_BASE_URL = "https://media-bucket.example/";
    /**
     * Shared by all instances, so uploads reuse one connection pool and an instance holds no state
     * of its own.
     */
    private static final OkHttpClient client = new OkHttpClient();
    private static final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * 上传后媒体文件（聊天的图片、语音，动态的图片）的下载地址
     */
    public static String mediaUrl(String objectKey) {
        // The base is concatenated, not resolved, so it must end with a slash: with
        // DEFAULT_MEDIA_BASE_URL and key img/a.jpg the result is that base followed directly by
        // img/a.jpg.
        return PreferenceStore.getString(MyApplication.getContext(), KEY_MEDIA_BASE_URL, DEFAULT_MEDIA_BASE_URL) + objectKey;
    }

    public void request(String bucket, String objectKey, String localPath) {
        // Built before the checks so that even the missing-file report can name the task.
        UploadTask task = new UploadTask(objectKey, localPath);
        File file = localPath != null ? new File(localPath) : null;
        if (file == null || !file.isFile()) {
            // Posted rather than called directly, so this early failure reaches the dispatcher
            // asynchronously on the main thread, just like the network outcomes.
            handler.post(() -> UploadDispatcher.getInstance().onFailure(task, new OssClientException("file not found: " + localPath, null), null));
            return;
        }
        String endpoint = PreferenceStore.getString(MyApplication.getContext(), KEY_OSS_ENDPOINT, DEFAULT_OSS_ENDPOINT);
        // addPathSegments splits objectKey on slashes, so a key like a/b.jpg becomes two segments
        // under the bucket; the endpoint setting passes DEFAULT_OSS_ENDPOINT as its default.
        Request request = new Request.Builder()
                .url(HttpUrl.get(endpoint).newBuilder().addPathSegment(bucket).addPathSegments(objectKey).build())
                .put(RequestBody.create(MediaType.parse("application/octet-stream"), file))
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                handler.post(() -> UploadDispatcher.getInstance().onFailure(task, new OssClientException(e.getMessage(), e), null));
            }

            @Override
            public void onResponse(Call call, Response response) {
                // Closing first releases the connection; the status code, message and headers stay
                // readable because they are not part of the body.
                response.close();
                if (response.isSuccessful()) {
                    // If the ETag header is absent, the result holds null.
                    UploadResult result = new UploadResult(response.header("ETag"));
                    handler.post(() -> UploadDispatcher.getInstance().onSuccess(task, result));
                } else {
                    OssServiceException e = new OssServiceException(response.code(), response.message());
                    handler.post(() -> UploadDispatcher.getInstance().onFailure(task, null, e));
                }
            }
        });
    }
}
