/*
 * Fetches the current user's balance; the user is identified only by the token header, so the form
 * is empty.
 */
package com.belvinex.shejiao.net;

import com.belvinex.shejiao.model.WalletModel;
import com.belvinex.shejiao.net.base.HttpRequest;

import okhttp3.Call;
import okhttp3.FormBody;

/**
 * 当前用户的钱包余额
 */
public class UsersWalletBalanceRequest extends HttpRequest<WalletModel> {

    public UsersWalletBalanceRequest() {
        super(WalletModel.class);
    }

    public Call request() {
        return post("users/wallet", new FormBody.Builder().build());
    }
}
