/*
 * Gson fills code and msg from each response; HttpRequest also builds one directly with code -1
 * for local failures.
 */
package com.belvinex.shejiao.net.base;

/**
 * 接口应答 {code, msg, data} 中的状态：code 200 为成功
 */
public class ErrorResult {
    public int code;
    public String msg;

    public ErrorResult() {
    }

    public ErrorResult(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }
}
