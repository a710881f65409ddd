/*
 * Renders coin bill entries as rows showing a remark, a signed amount and a short date, binding
 * each CoinBillModel in convert with any binding exception printed and ignored.
 */
package app.adapter;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.duoduo.sljy.R;
import com.belvinex.shejiao.model.CoinBillModel;

import java.util.List;

import base.BaseMessageAdapter;

public class CoinBillAdapter extends BaseMessageAdapter<CoinBillModel, BaseViewHolder> {

    public CoinBillAdapter(@Nullable List<CoinBillModel> data) {
        super(R.layout.item_coin_bill, data);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, CoinBillModel item) {
        try {
            TextView price = helper.getView(R.id.price);
            TextView title = helper.getView(R.id.title);
            TextView date = helper.getView(R.id.date);

            title.setText(item.remark);
            // billType 0 gets a plus sign and every other value a minus sign, so billType 0 with
            // number 50 passes "+" and 50 into bill_price_format_02.
            price.setText(getContext().getString(R.string.bill_price_format_02, (item.billType == 0 ? "+" : "-"), item.number));
            date.setText(TimeUtils.millis2String(item.createTime, "MM-dd HH:mm"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
