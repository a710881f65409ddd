/*
 * Robolectric tests for the money lists: coin packages, coin and wallet bills, member plans,
 * payment methods, gift records and tasks. Each test builds models, binds them through Rows and
 * checks formatted amounts, signs, dates, tags and the drawable each row shows. The price and
 * payment adapters keep one selected position, seeded from the first default-flagged model and
 * moved by setSelectedPosition; the rows are read again only after rows.layout(). background reads
 * the resource a drawable was created from, to tell selected tiles from the others. The payment
 * test puts a login in the UserManager singleton, whose wallet balance is compared with each
 * price.
 */
package app.adapter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.TimeUtils;
import com.belvinex.shejiao.R;
import com.belvinex.shejiao.model.CoinBillModel;
import com.belvinex.shejiao.model.CoinPriceModel;
import com.belvinex.shejiao.model.GiftRecordModel;
import com.belvinex.shejiao.model.MemberPriceModel;
import com.belvinex.shejiao.model.PayMethodModel;
import com.belvinex.shejiao.model.UsersLoginModel;
import com.belvinex.shejiao.model.UsersModel;
import com.belvinex.shejiao.model.UsersTaskModel;
import com.belvinex.shejiao.model.WalletBillModel;
import com.belvinex.shejiao.model.WalletModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import manager.UserManager;

/** The coin, wallet and price lists: signs, amounts, dates and one kept selection. */
@RunWith(RobolectricTestRunner.class)
public class MoneyAdaptersTest {

    static int background(View view) {
        // Robolectric's shadow records which resource a drawable was created from, so backgrounds
        // can be compared by resource ID.
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    static CoinPriceModel coinPrice(double price, int number, String tag, boolean defaultSel) {
        CoinPriceModel model = new CoinPriceModel();
        model.price = price;
        model.number = number;
        model.tagDesc = tag;
        model.defaultSel = defaultSel;
        return model;
    }

    @Test
    public void coinPriceTilesKeepOneSelectionAndCopyItsPrice() {
        // Rows over an empty bill adapter is built only for its activity, which hosts the label
        // the adapter writes the selected price into.
        TextView label = new TextView(new Rows(new CoinBillAdapter(new ArrayList<>())).activity);
        CoinPriceAdapter adapter = new CoinPriceAdapter(new ArrayList<>(Arrays.asList(
                coinPrice(6, 60, null, false), coinPrice(30, 300, "热门", true), coinPrice(98.5, 980, null, true))), label);
        Rows rows = new Rows(adapter);
        // the first defaultSel tile claims the selection; a later one does not
        assertEquals(1, adapter.getSelectedPosition());
        // The label shows the selected price with two decimals and a yen sign: 30 becomes ¥30.00.
        assertEquals("¥30.00", label.getText().toString());
        // The coin count is followed by "金币" (coins).
        assertEquals("300金币", rows.text(1, R.id.number));
        // Only the tile with a tag shows it.
        assertEquals(View.VISIBLE, rows.visibility(1, R.id.tag_desc));
        assertEquals(View.GONE, rows.visibility(0, R.id.tag_desc));
        // Selected and unselected tiles are told apart by their background drawable.
        assertEquals(R.drawable.corners_member_price_bg_select, background(rows.row(1).findViewById(R.id.content_lay)));
        assertEquals(R.drawable.corners_member_price_bg, background(rows.row(2).findViewById(R.id.content_lay)));

        // Moving the selection to 98.5 rewrites the label as ¥98.50 and swaps the two backgrounds.
        adapter.setSelectedPosition(2);
        rows.layout();
        assertEquals("¥98.50", label.getText().toString());
        assertEquals(R.drawable.corners_member_price_bg, background(rows.row(1).findViewById(R.id.content_lay)));
        assertEquals(R.drawable.corners_member_price_bg_select, background(rows.row(2).findViewById(R.id.content_lay)));
    }

    @Test
    public void coinBillShowsSignedCoinsAndDate() {
        CoinBillModel in = new CoinBillModel();
        in.remark = "充值";
        in.number = 50;
        in.createTime = 1700000000000L;
        CoinBillModel out = new CoinBillModel();
        out.billType = 1;
        out.number = 20;
        // A bill with billType left unset shows "+", and billType 1 shows "-".
        Rows rows = new Rows(new CoinBillAdapter(new ArrayList<>(Arrays.asList(in, out))));
        assertEquals("充值", rows.text(0, R.id.title));
        assertEquals("+50金币", rows.text(0, R.id.price));
        assertEquals("-20金币", rows.text(1, R.id.price));
        assertEquals(TimeUtils.millis2String(1700000000000L, "MM-dd HH:mm"), rows.text(0, R.id.date));
    }

    @Test
    public void walletBillShowsSignedMoneyWithTwoDecimals() {
        WalletBillModel in = new WalletBillModel();
        in.remark = "提现退回";
        in.money = 5;
        WalletBillModel out = new WalletBillModel();
        out.billType = 2;
        out.money = 1234.5;
        out.createTime = 1700000000000L;
        Rows rows = new Rows(new WalletBillAdapter(new ArrayList<>(Arrays.asList(in, out))));
        assertEquals("提现退回", rows.text(0, R.id.title));
        // Money gets two decimals and "元": 5 becomes +5.00元 and 1234.5 becomes -1234.50元, with no
        // thousands separator. billType 2 gives the minus sign.
        assertEquals("+5.00元", rows.text(0, R.id.price));
        assertEquals("-1234.50元", rows.text(1, R.id.price));
        assertEquals(TimeUtils.millis2String(1700000000000L, "MM-dd HH:mm"), rows.text(1, R.id.date));
    }

    static MemberPriceModel plan(double price, String tag, boolean defaultSel) {
        MemberPriceModel model = new MemberPriceModel();
        model.price = price;
        model.tagDesc = tag;
        model.defaultSel = defaultSel;
        model.productDesc = "月卡";
        return model;
    }

    @Test
    public void memberPlansShowWholePricesFillAThirdAndKeepOneSelection() {
        MemberPriceAdapter adapter = new MemberPriceAdapter(new ArrayList<>(Arrays.asList(
                plan(30, null, false), plan(29.9, "推荐", true), plan(168, null, false))));
        Rows rows = new Rows(adapter);
        // Member prices drop a trailing .0: 30 shows as "30", while 29.9 keeps its decimal.
        assertEquals("30", rows.text(0, R.id.price));
        assertEquals("29.9", rows.text(1, R.id.price));
        assertEquals("月卡", rows.text(0, R.id.product_desc));
        assertEquals(View.GONE, rows.visibility(0, R.id.tag_desc));
        // The first plan flagged defaultSel becomes the selection.
        assertEquals(1, adapter.getSelectedPosition());
        assertEquals(R.drawable.corners_member_price_bg_select, background(rows.row(1).findViewById(R.id.content_lay)));
        // Expected tile width is the screen width less 10 dp, divided by three and truncated; at
        // 1080 px and density 1 that is 1070 / 3 = 356.
        int third = (rows.activity.getResources().getDisplayMetrics().widthPixels
                - Math.round(10 * rows.activity.getResources().getDisplayMetrics().density)) / 3;
        assertEquals(third, rows.row(0).getLayoutParams().width);

        adapter.setSelectedPosition(2);
        rows.layout();
        assertEquals(R.drawable.corners_member_price_bg, background(rows.row(1).findViewById(R.id.content_lay)));
        assertEquals(R.drawable.corners_member_price_bg_select, background(rows.row(2).findViewById(R.id.content_lay)));
    }

    static PayMethodModel payMethod(String code, String name, double price, boolean defaultSelect) {
        PayMethodModel model = new PayMethodModel();
        model.payCode = code;
        model.payName = name;
        model.price = price;
        model.defaultSelect = defaultSelect;
        return model;
    }

    @Test
    public void payMethodsShowTheBalanceAgainstThePriceAndCheckOneRow() {
        // Logs in a user whose wallet holds 30; the balance row reads this through UserManager
        // when it binds.
        UsersLoginModel login = new UsersLoginModel();
        login.users = new UsersModel();
        login.users.wallet = new WalletModel();
        login.users.wallet.walletBalance = 30;
        UserManager.getInstance().setLoginModel(login);
        // The WeChat row carries a description with its own colour and a tag.
        PayMethodModel wechat = payMethod("wechat", "微信支付", 30, false);
        wechat.desc = "推荐";
        wechat.descColor = "#07C160";
        wechat.tagDesc = "立减";
        wechat.descTagColor = "#FF5C8A";
        PayMethodAdapter adapter = new PayMethodAdapter(new ArrayList<>(Arrays.asList(
                wechat, payMethod("balance", "余额支付", 30, true), payMethod("balance", "余额支付", 29.99, false))));
        Rows rows = new Rows(adapter);
        assertEquals("微信支付", rows.text(0, R.id.title));
        assertEquals("推荐", rows.text(0, R.id.desc));
        // descColor is parsed as a colour and applied to the description text.
        assertEquals(Color.parseColor("#07C160"), ((TextView) rows.row(0).findViewById(R.id.desc)).getCurrentTextColor());
        // Non-balance methods hide the balance line, and a method without tagDesc hides the tag.
        assertEquals(View.GONE, rows.visibility(0, R.id.balance));
        assertEquals(View.GONE, rows.visibility(1, R.id.tag_desc));
        // a balance equal to the price is not enough; one cent more is
        assertEquals("余额不足（¥30.00）", rows.text(1, R.id.balance));
        // At 29.99 the balance of 30 suffices, so the row shows the plain balance instead of the
        // shortfall text.
        assertEquals("余额：¥30.00", rows.text(2, R.id.balance));
        assertEquals(1, adapter.getSelectedPosition());
        // check_icon_01 marks the selected row and check_icon_02 the others.
        assertEquals(R.mipmap.check_icon_01, shadowOf(((ImageView) rows.row(1).findViewById(R.id.check_view)).getDrawable()).getCreatedFromResId());
        assertEquals(R.mipmap.check_icon_02, shadowOf(((ImageView) rows.row(0).findViewById(R.id.check_view)).getDrawable()).getCreatedFromResId());

        adapter.setSelectedPosition(0);
        rows.layout();
        assertEquals(R.mipmap.check_icon_01, shadowOf(((ImageView) rows.row(0).findViewById(R.id.check_view)).getDrawable()).getCreatedFromResId());
        assertEquals(R.mipmap.check_icon_02, shadowOf(((ImageView) rows.row(1).findViewById(R.id.check_view)).getDrawable()).getCreatedFromResId());
        // without a wallet the balance row still shows its text
        UserManager.getInstance().getUser().wallet = null;
        AdapterRows.rebind(rows.list, 1);
        // With no wallet the balance counts as 0, so the text reads ¥0.00.
        assertEquals("余额不足（¥0.00）", rows.text(1, R.id.balance));
    }

    @Test
    public void giftRecordShowsGiverGiftAndAgeSexTag() {
        GiftRecordModel record = new GiftRecordModel();
        record.users = new UsersModel();
        record.users.nickname = "小红";
        record.users.isMember = true;
        // sex 0 is expected to take the female tag colour, and sex 1 below the male one.
        record.users.sex = 0;
        // Birthday 20 years of 366 days back, just past a 20th birthday, so the age tag reads 20.
        // The L keeps the product in long, since it exceeds the int range.
        record.users.birthday = System.currentTimeMillis() - 20L * 366 * 24 * 3600 * 1000;
        record.giftName = "玫瑰";
        record.price = 10;
        GiftRecordModel plain = new GiftRecordModel();
        plain.users = new UsersModel();
        plain.users.sex = 1;
        Rows rows = new Rows(new GiftRecordAdapter(new ArrayList<>(Arrays.asList(record, plain))));
        assertEquals("小红", rows.text(0, R.id.nickname));
        // The gift name is followed by its coin price in full-width parentheses.
        assertEquals("玫瑰（10金币）", rows.text(0, R.id.gift_name));
        assertEquals("20", rows.text(0, R.id.gender_age_tagview));
        assertEquals(View.VISIBLE, rows.visibility(0, R.id.vip_tagview));
        assertEquals(View.GONE, rows.visibility(1, R.id.vip_tagview));
        // The age tag's GradientDrawable background is coloured by sex.
        assertEquals(rows.activity.getColor(R.color.tag_view_color_female),
                ((android.graphics.drawable.GradientDrawable) rows.row(0).findViewById(R.id.gender_age_tagview).getBackground()).getColor().getDefaultColor());
        assertEquals(rows.activity.getColor(R.color.tag_view_color_male),
                ((android.graphics.drawable.GradientDrawable) rows.row(1).findViewById(R.id.gender_age_tagview).getBackground()).getColor().getDefaultColor());
    }

    @Test
    public void tasksShowTheirRewardOnlyWhenPositiveAndReportTheGoTap() {
        UsersTaskModel daily = new UsersTaskModel();
        daily.title = "每日签到";
        daily.rewardCoinNum = 10;
        UsersTaskModel none = new UsersTaskModel();
        none.title = "完善资料";
        UsersTaskAdapter adapter = new UsersTaskAdapter(new ArrayList<>(Arrays.asList(daily, none)));
        List<Integer> taps = new ArrayList<>();
        adapter.setOnItemChildClickListener((base.BaseMessageAdapter a, View view, int position) -> taps.add(position));
        Rows rows = new Rows(adapter);
        assertEquals("每日签到", rows.text(0, R.id.title));
        // A positive reward shows as "+10金币", and a task with no reward hides the view.
        assertEquals("+10金币", rows.text(0, R.id.reward));
        assertEquals(View.GONE, rows.visibility(1, R.id.reward));
        // A tap on row 1's go button reports position 1.
        rows.row(1).findViewById(R.id.to_task).performClick();
        assertEquals(Arrays.asList(1), taps);
    }
}
