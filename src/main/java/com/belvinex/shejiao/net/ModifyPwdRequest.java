/*
 * Sends the new password as one form field; any code other than 200 goes to onErrorResult instead
 * of the Boolean.
 */
package com.belvinex.shejiao.net;

import com.belvinex.shejiao.net.base.HttpRequest;

import okhttp3.Call;
import okhttp3.FormBody;

/**
 * 设置/修改当前账号的登录密码，成功时 data 为 true
 */
public class ModifyPwdRequest extends HttpRequest<Boolean> {

    public ModifyPwdRequest() {
        super(Boolean.class);
    }

    public Call request(String password) {
        return post("users/modify_pwd", new FormBody.Builder().add("password", password).build());
    }
}
