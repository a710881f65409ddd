/*
 * Receives WeChat SDK callbacks: every intent, at creation or when the activity is reused, goes to
 * handleIntent with this as handler. Pay responses are posted on EventBus as PayEvent, and every
 * path ends by finishing the activity.
 */
package com.belvinex.shejiao.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

import app.event.PayEvent;

/**
 * 微信支付结果回调页（微信按 包名.wxapi.WXPayEntryActivity 打开）：把 PayResp 以 PayEvent 发出后关闭
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handle(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent in step with the latest callback.
        setIntent(intent);
        handle(intent);
    }

    private void handle(Intent intent) {
        // If the SDK does not recognize the intent, no callback will come, so the activity closes
        // at once.
        if (!WXAPIFactory.createWXAPI(this, null).handleIntent(intent, this)) finish();
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        // Responses other than PayResp are dropped without an event.
        if (resp instanceof PayResp) EventBus.getDefault().post(new PayEvent((PayResp) resp));
        finish();
    }
}
