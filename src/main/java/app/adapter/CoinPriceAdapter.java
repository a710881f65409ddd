/*
 * Lists coin packages with price, coin count and an optional tag, and tracks a single highlighted
 * package. The selection starts at -1. While it is unset, the first bound row whose defaultSel is
 * true claims it. setSelectedPosition moves the highlight and rebinds every row. The selected row
 * also copies its price into the external label passed to the constructor.
 */
package app.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.duoduo.sljy.R;
import com.belvinex.shejiao.model.CoinPriceModel;

import java.text.DecimalFormat;
import java.util.List;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import base.BaseMessageAdapter;

public class CoinPriceAdapter extends BaseMessageAdapter<CoinPriceModel, BaseViewHolder> {

    /**
     * -1 means nothing is chosen yet; any other value is an adapter position.
     */
    public int selectedPosition = -1;
    public TextView priceView;

    public CoinPriceAdapter(@Nullable List<CoinPriceModel> data, TextView priceLabel) {
        super(R.layout.item_coin_price, data);
        this.priceView = priceLabel;
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, CoinPriceModel item) {

        try {

            final TextView priceText = helper.getView(R.id.price);
            final TextView numText = helper.getView(R.id.number);
            final TextView tagDescText = helper.getView(R.id.tag_desc);
            final LinearLayout lay = helper.getView(R.id.content_lay);

            // The pattern keeps two decimals and at least one integer digit: 6 prints 6.00 and 0.5
            // prints 0.50.
            DecimalFormat df = new DecimalFormat("##0.00");

            priceText.setText(getContext().getString(R.string.rmb_symbol_format, df.format(item.price)));
            numText.setText(getContext().getString(R.string.coin_num_format, item.number));

            if (!TextUtils.isEmpty(item.tagDesc)) {
                tagDescText.setText(item.tagDesc);
                tagDescText.setVisibility(View.VISIBLE);
            } else {
                tagDescText.setVisibility(View.GONE);
            }

            // && binds tighter than ||. A defaultSel row matches only while nothing is selected;
            // after that, only the stored position matches.
            if (item.defaultSel && selectedPosition == -1 || selectedPosition != -1 && selectedPosition == helper.getAdapterPosition()) {
                selectedPosition = helper.getAdapterPosition();
                lay.setBackgroundResource(R.drawable.corners_member_price_bg_select);

                if (priceView != null) {
                    priceView.setText(getContext().getString(R.string.rmb_symbol_format, df.format(item.price)));
                }

            } else {
                lay.setBackgroundResource(R.drawable.corners_member_price_bg);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public final void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;

        // Rebinds all rows so the old row loses its highlight and the new row updates priceView.
        notifyDataSetChanged();
    }

}
