/*
 * Immutable holder for the ETag the storage service returned after an upload.
 */
package app.oss;

/**
 * 上传结果：存储返回的 ETag
 */
public class UploadResult {
    public final String eTag;

    public UploadResult(String eTag) {
        this.eTag = eTag;
    }
}
