/*
 * Shows tag search results, each with a title and a description line.
 */
package app.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.duoduo.sljy.R;
import com.belvinex.shejiao.model.DynamicTagModel;

import java.util.List;

import androidx.annotation.NonNull;
import base.BaseMessageAdapter;

public class TagSearchAdapter extends BaseMessageAdapter<DynamicTagModel, BaseViewHolder> {

    public TagSearchAdapter(List<DynamicTagModel> data) {
        super(R.layout.item_tag_search, data);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, DynamicTagModel item) {
        try {

            final TextView tvTitle = helper.getView(com.alipay.sdk.R.id.title);
            final TextView tvDescription = helper.getView(R.id.description);

            tvTitle.setText(item.name);

            // Row 0 with no creator uid (0 or below) is the entry for creating a custom tag, so it
            // gets that prompt instead of a join count. Every other row shows joinCount through
            // the dynamic_tag_join_num format.
            if (helper.getAdapterPosition() == 0 && item.create_uid <= 0) {
                tvDescription.setText(R.string.generate_custom_tag);
            } else {
                tvDescription.setText(String.format(getContext().getString(R.string.dynamic_tag_join_num), item.joinCount));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
