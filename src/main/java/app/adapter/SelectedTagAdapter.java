/*
 * Lists selected tags by name. Each row's del_tag view is registered for child clicks so taps on
 * it reach the hosting screen's listener, and binding only sets the tag text.
 */
package app.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.duoduo.sljy.R;
import com.belvinex.shejiao.model.DynamicTagModel;

import java.util.List;

import androidx.annotation.NonNull;

import base.BaseMessageAdapter;

public class SelectedTagAdapter extends BaseMessageAdapter<DynamicTagModel, BaseViewHolder> {

    public SelectedTagAdapter(List<DynamicTagModel> data) {
        super(R.layout.item_sel_tag, data);
        addChildClickViewIds(R.id.del_tag);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, DynamicTagModel item) {
        try {
            TextView tag = helper.getView(R.id.tag);
            // A null name shows empty text rather than failing, since TextView.setText accepts
            // null.
            tag.setText(item.name);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
