/*
 * Checked exception for a local upload failure, keeping its cause.
 */
package app.rpc;

/**
 * 上传在本地失败（文件不存在、网络不通）
 */
public class OssClientException extends Exception {
    public OssClientException(String message, Throwable cause) {
        super(message, cause);
    }
}
