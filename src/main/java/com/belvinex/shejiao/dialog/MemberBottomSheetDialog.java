/*
 * Builds the membership sheet. The constructor shows the given tips, binds prices to
 * MemberPriceAdapter and loads the member prices. Tapping a row only selects it. The pay button
 * passes the selected price to onPayClick, which, unlike the coin sheet's callback, receives no
 * dialog argument.
 */
package com.belvinex.shejiao.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belvinex.shejiao.R;
import com.belvinex.shejiao.model.MemberPriceModel;
import com.belvinex.shejiao.net.MemberPriceListRequest;
import com.belvinex.shejiao.net.base.ErrorResult;

import java.util.ArrayList;
import java.util.List;

import base.BaseMessageAdapter;
import app.adapter.MemberPriceAdapter;
import util.ToastHelper;

/**
 * 开通会员：提示语和会员套餐，点支付把选中的套餐交给监听者
 */
public class MemberBottomSheetDialog extends ChatSheetDialog<MemberBottomSheetDialog.MemberDialogListener> {

    public interface MemberDialogListener extends SheetListener {
        void onPayClick(MemberPriceModel memberPrice);
    }

    public final List<MemberPriceModel> prices = new ArrayList<>();
    public final MemberPriceAdapter priceAdapter;

    public MemberBottomSheetDialog(Context context, String tips) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_member, null);
        setContentView(view);
        ((TextView) view.findViewById(R.id.member_tips)).setText(tips);
        priceAdapter = new MemberPriceAdapter(prices);
        priceAdapter.setOnItemClickListener((BaseMessageAdapter adapter, View itemView, int position) -> priceAdapter.setSelectedPosition(position));
        ((RecyclerView) view.findViewById(R.id.price_list)).setAdapter(priceAdapter);
        view.findViewById(R.id.pay).setOnClickListener(v -> {
            int selected = priceAdapter.getSelectedPosition();
            // Nothing is sent while no row is selected; the selection is -1 after each load.
            if (listener != null && selected >= 0 && selected < prices.size()) {
                listener.onPayClick(prices.get(selected));
            }
        });
        new MemberPriceListRequest() {
            @Override
            public void onPostExecute(List<MemberPriceModel> list) {
                // Clearing first means the list only ever holds the latest result; a null result
                // leaves it empty.
                prices.clear();
                if (list != null) prices.addAll(list);
                priceAdapter.setSelectedPosition(-1);
            }

            @Override
            public void onErrorResult(ErrorResult errorResult) {
                // On failure the list keeps what it had and the server message is toasted.
                ToastHelper.show(errorResult.msg);
            }
        }.request();
    }
}
