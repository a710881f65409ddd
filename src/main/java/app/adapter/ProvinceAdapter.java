/*
 * Shows a selectable province list in which one row, tracked by selectedPosition, gets a flat grey
 * background and the others the theme's selectable background. setSelectedPosition stores a new
 * index and redraws every row so the previous highlight is cleared.
 */
package app.adapter;

import android.graphics.Color;
import android.util.TypedValue;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.duoduo.sljy.R;
import com.belvinex.shejiao.model.ProvinceModel;

import java.util.List;

import base.BaseMessageAdapter;

public class ProvinceAdapter extends BaseMessageAdapter<ProvinceModel, BaseViewHolder> {
    public int selectedPosition = 0;

    public ProvinceAdapter(@Nullable List<ProvinceModel> data) {
        super(R.layout.item_province_sel, data);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, ProvinceModel item) {
        try {
            TextView tv1 = helper.getView(R.id.tv1);

            tv1.setText(item.name);
            // getAdapterPosition is compared against the stored index, so the first row is
            // highlighted until another position is set.
            if (helper.getAdapterPosition() == selectedPosition) {
                helper.itemView.setBackgroundColor(Color.parseColor("#F6F6F6"));
            } else {
                // unselected rows use the theme's selectable background
                TypedValue typedValue = new TypedValue();
                getContext().getTheme().resolveAttribute(android.R.attr.selectableItemBackground, typedValue, true);
                int backgroundResId = typedValue.resourceId;
                // The attribute may resolve to a drawable resource or to a raw color value; a
                // resource id of 0 means the latter, so typedValue.data is used as the color.
                if (backgroundResId != 0) {
                    helper.itemView.setBackgroundResource(backgroundResId);
                } else {
                    helper.itemView.setBackgroundColor(typedValue.data);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        if (selectedPosition >= 0 && selectedPosition <= getData().size()) {
            this.selectedPosition = selectedPosition;
            notifyDataSetChanged();
        }
    }
}
