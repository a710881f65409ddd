/*
 * Shows each feedback entry as a numbered row, with a TagView holding its place in the list and a
 * TextView holding its text.
 */
package app.adapter;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import base.BaseMessageAdapter;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.duoduo.sljy.R;
import com.belvinex.shejiao.model.FeedbackModel;
import com.belvinex.shejiao.ui.widget.TagView;

import java.util.List;

public class FeedbackAdapter extends BaseMessageAdapter<FeedbackModel, BaseViewHolder> {
    public FeedbackAdapter(@Nullable List<FeedbackModel> data) {
        super(R.layout.item_my_feedback, data);
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, FeedbackModel item) {
        try {
            TagView tag = holder.getView(R.id.sequence);
            TextView tv = holder.getView(com.alipay.sdk.R.id.title);

            // Numbers are one-based, so the row at adapter position 0 shows "1" and position 4
            // shows "5".
            tag.setText(String.valueOf(holder.getAdapterPosition() + 1));
            tv.setText(item.content);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
