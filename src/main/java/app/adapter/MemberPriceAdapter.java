/*
 * Renders membership price options as cards, three to a row, and tracks which card is selected.
 * convert fills each card and picks its background from selectedPosition. While nothing is
 * selected, the first item flagged defaultSel that gets bound claims the selection.
 * setSelectedPosition stores a new index and rebinds every row so the old card loses its
 * highlight.
 */
package app.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import base.BaseMessageAdapter;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.duoduo.sljy.R;
import com.belvinex.shejiao.model.MemberPriceModel;

import java.util.List;

public class MemberPriceAdapter extends BaseMessageAdapter<MemberPriceModel, BaseViewHolder> {
    /**
     * Adapter position of the highlighted card; -1 means nothing is selected yet.
     */
    public int selectedPosition = -1;

    public MemberPriceAdapter(@Nullable List<MemberPriceModel> data) {
        super(R.layout.item_member_center_price, data);
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, MemberPriceModel item) {
        try {
            // rootLay's width is later set to a third of the screen width minus 10 dp, e.g. a 1080
            // px screen at density 3 gives (1080 - 30) / 3 = 350 px per card.
            LinearLayout rootLay = holder.getView(R.id.root_lay);
            LinearLayout contentLay = holder.getView(R.id.content_lay);

            TextView price = holder.getView(R.id.price);
            TextView tagDesc = holder.getView(R.id.tag_desc);
            TextView productDesc = holder.getView(R.id.product_desc);
            TextView priceDesc = holder.getView(R.id.price_desc);

            // Rows are recycled, so the tag is hidden explicitly when empty rather than left
            // showing a previous item's text.
            if (!TextUtils.isEmpty(item.tagDesc)) {
                tagDesc.setText(item.tagDesc);
                tagDesc.setVisibility(View.VISIBLE);
            } else {
                tagDesc.setVisibility(View.GONE);
            }

            priceDesc.setText(item.priceDesc);
            productDesc.setText(item.productDesc);
            // Whole prices drop the decimal part: 30.0 shows "30", while 29.9 stays "29.9".
            price.setText((item.price == (int) item.price ? String.valueOf((int) item.price) : String.valueOf(item.price)));
            // Only a defaultSel item bound while selectedPosition is still -1 claims the
            // selection; once it is set, later defaultSel items fall through to the other
            // branches.
            if (item.defaultSel && selectedPosition == -1) {
                selectedPosition = holder.getBindingAdapterPosition();
                contentLay.setBackgroundResource(R.drawable.corners_member_price_bg_select);
            } else if (selectedPosition == -1 || selectedPosition != holder.getAdapterPosition()) {
                contentLay.setBackgroundResource(R.drawable.corners_member_price_bg);
            } else {
                selectedPosition = holder.getBindingAdapterPosition();
                contentLay.setBackgroundResource(R.drawable.corners_member_price_bg_select);
            }

            //计算控件宽度
            rootLay.getLayoutParams().width = (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(10.0F)) / 3;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * notifyDataSetChanged redraws every card, since both the old and the new selection need new
     * backgrounds.
     */
    public final void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }
}
