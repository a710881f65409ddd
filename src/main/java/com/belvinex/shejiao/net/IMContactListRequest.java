/*
 * Asks for the IM profiles of several accounts in one call and parses data as a list of
 * IMContactTable rows.
 */
package com.belvinex.shejiao.net;

import android.text.TextUtils;

import com.belvinex.shejiao.db.table.IMContactTable;
import com.belvinex.shejiao.net.base.HttpRequest;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import okhttp3.Call;
import okhttp3.FormBody;

/**
 * 拉取一组账号的 IM 资料（昵称、头像等）
 */
public class IMContactListRequest extends HttpRequest<List<IMContactTable>> {

    public IMContactListRequest() {
        // The anonymous TypeToken subclass keeps the generic List<IMContactTable> type at runtime,
        // which a class literal cannot carry.
        super(new TypeToken<List<IMContactTable>>() {
        }.getType());
    }

    public Call request(List<Integer> uids) {
        // Ids go as one comma-joined field, e.g. [3, 17, 42] becomes uids=3,17,42.
        return post("im/contacts", new FormBody.Builder().add("uids", TextUtils.join(",", uids)).build());
    }
}
