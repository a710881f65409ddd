/*
 * Refreshes the signed-in user's session data by posting an empty form; the token header that the
 * base class adds is what identifies the user.
 */
package com.belvinex.shejiao.net;

import com.belvinex.shejiao.model.UsersLoginModel;
import com.belvinex.shejiao.net.base.HttpRequest;

import okhttp3.Call;
import okhttp3.FormBody;

/**
 * 用当前令牌拉取最新的登录信息（用户资料、配置）
 */
public class LoginSessionRequest extends HttpRequest<UsersLoginModel> {

    public LoginSessionRequest() {
        super(UsersLoginModel.class);
    }

    public Call request() {
        return post("users/session", new FormBody.Builder().build());
    }
}
