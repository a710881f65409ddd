/*
 * Shows location choices as tags, at most six, with a position icon on the first tag. getItemCount
 * cuts the list to a single tag when the first location has a title. convert labels that first tag
 * with the title, or with a "where are you" prompt when the title is empty.
 */
package app.adapter;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.annotation.NonNull;

import base.BaseMessageAdapter;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.duoduo.sljy.R;
import com.belvinex.shejiao.model.PoiModel;

import java.util.List;

public class PoiTagAdapter extends BaseMessageAdapter<PoiModel, BaseViewHolder> {
    /**
     * The list object given to the constructor, read by getItemCount to decide how many tags to
     * show.
     */
    public List<PoiModel> poiList;

    public PoiTagAdapter(List<PoiModel> data) {
        super(R.layout.item_poi_tag, data);
        poiList = data;
    }

    @Override
    public int getItemCount() {
        // For example, ten locations whose first title is empty show six tags, while a non-empty
        // first title shows one tag whatever the list size.
        int count = 0;
        if (poiList != null && poiList.size() > 0) {
            PoiModel item = poiList.get(0);
            if (item != null && !TextUtils.isEmpty(item.title)) {
                count = 1;
            } else {
                count = super.getItemCount();
                if (count > 6) count = 6;
            }
        } else {
            count = super.getItemCount();
            if (count > 6) count = 6;
        }
        return count;
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, PoiModel item) {
        try {
            TextView tag = holder.getView(R.id.tag);
            //按位置区分列表项(第1项为我在哪)
            if (holder.getAdapterPosition() == 0) {
                String poiTitle;
                if (item != null && !TextUtils.isEmpty(item.title)) {
                    poiTitle = item.title;
                } else {
                    poiTitle = getContext().getText(R.string.where_are_you).toString();
                }
                tag.setText(poiTitle);
                Drawable iconLeft = getContext().getDrawable(R.mipmap.icon_publish_position);
                tag.setCompoundDrawablesWithIntrinsicBounds(iconLeft, null, null, null);
            } else {
                // The icon is cleared for other positions because a recycled view may last have
                // shown the first tag.
                tag.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                tag.setText(item.title);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
