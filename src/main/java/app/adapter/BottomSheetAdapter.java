/*
 * Binds each bottom sheet menu entry to an ItemView row, filling its left text, left icon and icon
 * tint from the model; any failure while binding is printed and the row keeps whatever was set
 * before it.
 */
package app.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import base.BaseMessageAdapter;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.duoduo.sljy.R;
import com.belvinex.itemview.ItemView;
import com.belvinex.shejiao.model.BottomSheetItemModel;

import java.util.List;

public class BottomSheetAdapter extends BaseMessageAdapter<BottomSheetItemModel, BaseViewHolder> {
    public BottomSheetAdapter(@Nullable List<BottomSheetItemModel> data) {
        super(R.layout.item_bottom_sheet_dialog, data);
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, BottomSheetItemModel item) {
        // item.icon is used as a drawable resource id through the adapter's context, so an unknown
        // id throws here and the tint step is skipped.
        try {
            ItemView item_view = holder.getView(R.id.setting_view);
            //左边文本
            item_view.setLeftText(item.title);
            //左边图标
            item_view.setLeftIcon(getContext().getDrawable(item.icon));
            //左边图标颜色
            item_view.setLeftIconColor(item.iconColor);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
