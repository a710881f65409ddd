/*
 * Lists wallet bill entries, each with remark, signed amount and time.
 */
package app.adapter;

import android.widget.TextView;

import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.duoduo.sljy.R;
import com.belvinex.shejiao.model.WalletBillModel;

import java.text.DecimalFormat;
import java.util.List;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import base.BaseMessageAdapter;

public class WalletBillAdapter extends BaseMessageAdapter<WalletBillModel, BaseViewHolder> {

    public WalletBillAdapter(@Nullable List<WalletBillModel> data) {
        super(R.layout.item_wallet_bill, data);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, WalletBillModel item) {
        try {

            final TextView tvNumber = helper.getView(R.id.price);
            final TextView tvTitle = helper.getView(com.alipay.sdk.R.id.title);
            final TextView tvDate = helper.getView(R.id.date);

            tvTitle.setText(item.remark);

            DecimalFormat df = new DecimalFormat("##0.00");
            // billType 0 gets a plus sign and any other value a minus. The amount always has two
            // decimals, so 12.5 with type 1 passes "-" and "12.50" to bill_price_format_01.
            tvNumber.setText(getContext().getString(R.string.bill_price_format_01, (item.billType == 0) ? "+" : "-", df.format(item.money)));

            // The time shows month, day, hour and minute only, with no year.
            String dateText = TimeUtils.millis2String(item.createTime, "MM-dd HH:mm");
            tvDate.setText(dateText);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
