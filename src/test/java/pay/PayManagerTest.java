/*
 * Tests of PayManager with a logged-in account on a local ApiServer; the test object subscribes to
 * EventBus to record WalletEvents. With no WeChat or Alipay app installed under Robolectric, both
 * pay channels must end in the pay_unpaid toast and change nothing. A successful WeChat result
 * handed over twice must refresh the user and the wallet only once.
 */
package pay;

import static com.belvinex.shejiao.activity.ModifyPasswordActivityTest.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.belvinex.shejiao.MyApplication;
import com.belvinex.shejiao.R;
import com.belvinex.shejiao.net.base.HttpRequest;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import apiserver.ApiServer;
import app.event.PayEvent;
import app.event.WalletEvent;
import manager.UserManager;
import util.PreferenceStore;

@RunWith(RobolectricTestRunner.class)
public class PayManagerTest {
    /**
     * A JSON order with the WeChat pay field names, passed to pay with channel 0.
     */
    static final String WECHAT_PAY_INFO = "{\"appid\":\"wx8888888888888888\",\"partnerid\":\"1900000109\","
            + "\"prepayid\":\"wx201410272009395522657a690389285100\",\"noncestr\":\"5K8264ILTKCH16CQ2502SI8ZNMTM67VS\","
            + "\"timestamp\":\"1412000000\",\"package\":\"Sign=WXPay\",\"sign\":\"C380BEC2BFD727A4B6845133519F3AD6\"}";
    /**
     * A URL-encoded Alipay order string, passed to pay with channel 1.
     */
    static final String ALIPAY_PAY_INFO = "app_id=2021000000000000&biz_content=%7B%22out_trade_no%22%3A%221%22%7D"
            + "&method=alipay.trade.app.pay&sign_type=RSA2&sign=c2lnbg%3D%3D";
    private ApiServer server;
    private ApiServer.Account account;
    private final List<WalletEvent> walletEvents = new ArrayList<>();

    @Subscribe
    public void onWalletEvent(WalletEvent event) {
        walletEvents.add(event);
    }

    @Before
    public void startServer() throws Exception {
        server = new ApiServer().start();
        PreferenceStore.putString(MyApplication.getContext(), HttpRequest.KEY_BASE_URL, server.baseUrl());
        account = server.addAccount("小明", "password", 1);
        UserManager.getInstance().setLoginModel(server.session(account));
        EventBus.getDefault().register(this);
    }

    @After
    public void stopServer() {
        // Unregistering keeps events of later tests away from this test instance.
        EventBus.getDefault().unregister(this);
        server.stop();
    }

    @Test
    public void withNoWalletAppBothSdksAnswerUnpaidAndNothingChanges() throws Exception {
        Activity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        String unpaid = activity.getString(R.string.pay_unpaid);
        PayManager.getInstance().pay(activity, WECHAT_PAY_INFO, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(unpaid, ShadowToast.getTextOfLatestToast());

        // Clears the WeChat toast, so the check below can only see the Alipay result.
        ShadowToast.reset();
        PayManager.getInstance().pay(activity, ALIPAY_PAY_INFO, 1);
        // The Alipay answer comes later than the WeChat one, so the test waits up to ten idleUntil
        // rounds for any toast.
        for (int i = 0; i < 10 && ShadowToast.getTextOfLatestToast() == null; i++) idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(unpaid, ShadowToast.getTextOfLatestToast());
        assertFalse(UserManager.getInstance().getUser().isMember);
        assertTrue(walletEvents.isEmpty());
    }

    @Test
    public void aPaidWechatResultRefreshesMembershipAndWalletOnce() throws Exception {
        // what the server records on the pay platform's notice
        account.users.isMember = true;
        account.users.wallet.coinNum = 300;
        PayResp response = new PayResp();
        response.errCode = 0;
        PayEvent event = new PayEvent(response);
        // ChatActivity and MemberCentreActivity both hand the same result on
        PayManager.getInstance().handlePayEvent(event);
        // The same event handed over again must not cause a second wallet refresh.
        PayManager.getInstance().handlePayEvent(event);
        idleUntil(() -> !walletEvents.isEmpty());
        assertEquals(1, walletEvents.size());
        // 300 must come from the server's wallet answer, since the local wallet was never set to
        // it.
        assertEquals(300, walletEvents.get(0).model.coinNum);
        assertTrue(UserManager.getInstance().getUser().isMember);
    }
}
