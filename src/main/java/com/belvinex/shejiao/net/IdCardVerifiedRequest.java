/*
 * Submits a real name and ID card number as two form fields; the Boolean in data reaches
 * onPostExecute on the main thread, and any code other than 200 reaches onErrorResult.
 */
package com.belvinex.shejiao.net;

import com.belvinex.shejiao.net.base.HttpRequest;

import okhttp3.Call;
import okhttp3.FormBody;

/**
 * 实名认证：提交真实姓名和身份证号，通过时 data 为 true，未通过为 false
 */
public class IdCardVerifiedRequest extends HttpRequest<Boolean> {

    public IdCardVerifiedRequest() {
        super(Boolean.class);
    }

    public Call request(String realName, String identityCardNumber) {
        return post("users/identity_verified", new FormBody.Builder()
                .add("realName", realName)
                .add("identityCardNumber", identityCardNumber)
                .build());
    }
}
