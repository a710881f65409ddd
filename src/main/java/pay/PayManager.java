/*
 * Runs a payment and applies its result. pay tells the WeChat JSON form from an Alipay order
 * string by trying to parse it, and each path ends in onPayResult on the main thread. On success a
 * session refresh updates UserManager and then posts the new wallet. payType is stored at pay time
 * and read when the result arrives, so a result is reported against the type of the most recent
 * pay call.
 */
package pay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.alipay.sdk.app.PayTask;
import com.belvinex.shejiao.R;
import com.belvinex.shejiao.model.UsersLoginModel;
import com.belvinex.shejiao.net.LoginSessionRequest;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

import java.util.Map;

import app.event.PayEvent;
import app.event.WalletEvent;
import manager.UserManager;
import util.ToastHelper;

/**
 * 支付：payInfo 是服务器签好的支付参数。
 * 微信支付时为 JSON（appid、partnerid、prepayid、noncestr、timestamp、package、sign），交给微信 SDK，
 * 结果由 wxapi.WXPayEntryActivity 以 PayEvent 发回，再交给 handlePayEvent；
 * 否则为支付宝订单串，交给支付宝 SDK 在工作线程支付。
 * 支付成功后重新拉取登录信息（会员状态、钱包）并发出 WalletEvent；未支付时提示，什么也不改变。
 */
public class PayManager {
    private static PayManager instance;
    /**
     * Main-thread handler that brings the Alipay result back from its worker thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    // 0-会员 1-金币
    private int payType;
    // 已处理的微信支付结果
    private PayEvent handledEvent;

    private PayManager() {
    }

    public static synchronized PayManager getInstance() {
        if (instance == null) {
            instance = new PayManager();
        }
        return instance;
    }

    /**
     * @param type 0-会员 1-金币
     */
    public void pay(Activity activity, String payInfo, int type) {
        // Kept in a field because the WeChat result arrives later through handlePayEvent with no
        // type attached.
        payType = type;
        JsonObject wechat = null;
        try {
            // A string that is not a JSON object throws, either while parsing or in
            // getAsJsonObject, and is then treated as an Alipay order string.
            wechat = new JsonParser().parse(payInfo).getAsJsonObject();
        } catch (Exception e) {
            // 不是 JSON：支付宝订单串
        }
        if (wechat != null) payByWechat(activity, wechat);
        else payByAlipay(activity, payInfo);
    }

    private void payByWechat(Activity activity, JsonObject json) {
        PayReq req = new PayReq();
        // Each key must be present: for a missing key get returns null and this call throws before
        // any request is sent.
        req.appId = json.get("appid").getAsString();
        req.partnerId = json.get("partnerid").getAsString();
        req.prepayId = json.get("prepayid").getAsString();
        req.nonceStr = json.get("noncestr").getAsString();
        req.timeStamp = json.get("timestamp").getAsString();
        req.packageValue = json.get("package").getAsString();
        req.sign = json.get("sign").getAsString();
        IWXAPI api = WXAPIFactory.createWXAPI(activity, req.appId);
        api.registerApp(req.appId);
        // 未安装微信或请求无效时 SDK 不发起支付
        if (!api.sendReq(req)) onPayResult(false);
    }

    private void payByAlipay(Activity activity, String orderInfo) {
        // payV2 waits for the Alipay flow to finish, so it runs on its own thread and posts the
        // outcome back through handler.
        new Thread(() -> {
            Map<String, String> result = new PayTask(activity).payV2(orderInfo, true);
            // 9000：支付成功
            boolean paid = result != null && "9000".equals(result.get("resultStatus"));
            handler.post(() -> onPayResult(paid));
        }, "alipay").start();
    }

    /**
     * 微信支付结果
     */
    public void handlePayEvent(PayEvent event) {
        // 多个页面都会转来同一个结果，只处理一次
        if (event == handledEvent) return;
        // Compared by reference: only the very same event object is skipped, and a new event
        // carrying the same response is handled again.
        handledEvent = event;
        // A missing response counts as unpaid.
        onPayResult(event.response != null && event.response.errCode == BaseResp.ErrCode.ERR_OK);
    }

    private void onPayResult(boolean paid) {
        if (!paid) {
            ToastHelper.showRes(R.string.pay_unpaid);
            return;
        }
        // Any payType other than 0 gets the coin message.
        ToastHelper.showRes(payType == 0 ? R.string.pay_member_success : R.string.pay_coin_success);
        // 刷新会员状态和钱包
        new LoginSessionRequest() {
            @Override
            public void onPostExecute(UsersLoginModel model) {
                UserManager.getInstance().setLoginModel(model);
                // Posted after setLoginModel, so subscribers that read UserManager already see the
                // refreshed session.
                EventBus.getDefault().post(new WalletEvent(model.users.wallet));
            }
        }.request();
    }
}
