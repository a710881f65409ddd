/*
 * Immutable pair of target object key and local file path for one upload, set once in the
 * constructor and only read afterwards.
 */
package app.oss;

/**
 * 一次上传：对象 key 和本地文件
 */
public class UploadTask {
    private final String objectKey;
    private final String uploadFilePath;

    public UploadTask(String objectKey, String uploadFilePath) {
        this.objectKey = objectKey;
        this.uploadFilePath = uploadFilePath;
    }

    public String getObjectKey() {
        return objectKey;
    }

    /**
     * 上传的本地文件（调用方从它读取文件大小）
     */
    public String getUploadFilePath() {
        return uploadFilePath;
    }
}
