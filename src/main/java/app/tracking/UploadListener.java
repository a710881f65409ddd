/*
 * Callback contract for one upload's progress and outcome. Each call names the UploadTask
 * concerned, and failures report local and service-side exceptions as separate parameters.
 */
package app.tracking;

import app.rpc.OssClientException;

import app.rpc.OssServiceException;
import app.oss.UploadResult;
import app.oss.UploadTask;

/**
 * 进度监听
 */
public interface UploadListener {
    void onFailure(UploadTask task, OssClientException clientException, OssServiceException serviceException);

    void onSuccess(UploadTask task, UploadResult result);

    /**
     * value and max are passed through unchanged from the uploader.
     */
    void onProgress(UploadTask task, long value, long max);
}
