/*
 * Checked exception holding the HTTP status code of a rejected upload.
 */
package app.rpc;

/**
 * 存储服务拒绝了上传（HTTP 状态码）
 */
public class OssServiceException extends Exception {
    public final int statusCode;

    public OssServiceException(int statusCode, String message) {
        super(message);
        this.statusCode = statusCode;
    }
}
