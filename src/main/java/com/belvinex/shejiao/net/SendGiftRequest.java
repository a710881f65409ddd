/*
 * Asks to send gift giftId to user toUid, with both ids posted as decimal strings; the
 * SendGiftModel in data arrives through onPostExecute on the main thread.
 */
package com.belvinex.shejiao.net;

import com.belvinex.shejiao.model.SendGiftModel;
import com.belvinex.shejiao.net.base.HttpRequest;

import okhttp3.Call;
import okhttp3.FormBody;

/**
 * 用金币给 toUid 送礼物 giftId
 */
public class SendGiftRequest extends HttpRequest<SendGiftModel> {

    public SendGiftRequest() {
        super(SendGiftModel.class);
    }

    public Call request(int toUid, int giftId) {
        return post("gift/send", new FormBody.Builder()
                .add("toUid", String.valueOf(toUid))
                .add("giftId", String.valueOf(giftId))
                .build());
    }
}
