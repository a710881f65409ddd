/*
 * Builds the coin top-up sheet. The constructor inflates the layout, shows the needed coins and
 * the balance from the current user's wallet, binds prices to CoinPriceAdapter and starts loading
 * the price list. Tapping a row only marks it selected; the pay button hands the selected price to
 * onPayClick. A finished load replaces prices and clears the selection.
 */
package com.belvinex.shejiao.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belvinex.shejiao.R;
import com.belvinex.shejiao.model.CoinPriceModel;
import com.belvinex.shejiao.net.CoinPriceListRequest;
import com.belvinex.shejiao.net.base.ErrorResult;

import java.util.ArrayList;
import java.util.List;

import base.BaseMessageAdapter;
import app.adapter.CoinPriceAdapter;
import manager.UserManager;
import util.ToastHelper;

/**
 * 金币充值：所需金币和余额、充值套餐（选中的价格显示在支付按钮旁），点支付交给监听者
 */
public class CoinTopupBottomSheetDialog extends ChatSheetDialog<CoinTopupBottomSheetDialog.CoinTopupListener> {

    public interface CoinTopupListener extends SheetListener {
        void onPayClick(Dialog dialog, CoinPriceModel coinPrice);
    }

    public final List<CoinPriceModel> prices = new ArrayList<>();
    public final CoinPriceAdapter priceAdapter;

    /**
     * @param price 本次需要的金币数，0 表示只充值
     */
    public CoinTopupBottomSheetDialog(Context context, int price) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_coin_topup, null);
        setContentView(view);
        // A missing user or wallet counts as a balance of 0; with price 0, only the balance text
        // is shown.
        int coins = UserManager.getInstance().getUser() != null && UserManager.getInstance().getUser().wallet != null
                ? UserManager.getInstance().getUser().wallet.coinNum : 0;
        ((TextView) view.findViewById(R.id.coin_tips)).setText(price > 0
                ? context.getString(R.string.coin_short_format, price, coins)
                : context.getString(R.string.coin_balance_format, coins));
        priceAdapter = new CoinPriceAdapter(prices, view.findViewById(R.id.pay_price));
        priceAdapter.setOnItemClickListener((BaseMessageAdapter adapter, View itemView, int position) -> priceAdapter.setSelectedPosition(position));
        ((RecyclerView) view.findViewById(R.id.price_list)).setAdapter(priceAdapter);
        view.findViewById(R.id.pay).setOnClickListener(v -> {
            int selected = priceAdapter.getSelectedPosition();
            // The bounds check covers the state where nothing is selected (-1, as set after each
            // load) and any index beyond the current list.
            if (listener != null && selected >= 0 && selected < prices.size()) {
                listener.onPayClick(this, prices.get(selected));
            }
        });
        new CoinPriceListRequest() {
            @Override
            public void onPostExecute(List<CoinPriceModel> list) {
                prices.clear();
                if (list != null) prices.addAll(list);
                // The selection is reset so a stale index never points into the new list; a null
                // result leaves the list empty.
                priceAdapter.setSelectedPosition(-1);
            }

            @Override
            public void onErrorResult(ErrorResult errorResult) {
                // On failure the list keeps its previous contents and the server message is
                // toasted.
                ToastHelper.show(errorResult.msg);
            }
        }.request();
    }
}
