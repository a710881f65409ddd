package app.tracking;

import app.rpc.OssClientException;

import app.rpc.UploadProgressListener;
import app.upload.UploadResult;
import app.upload.UploadTask;

/**
 * 进度监听
 */
public interface TrackingListener {
    void onStateChanged(UploadTask task, UploadProgressListener response, OssClientException serviceException);

    void onData(UploadTask task, UploadResult result);

    /**
     * value and max are passed through unchanged from the uploader.
     */
    void onProgress(UploadTask task, long value, long max);
}
