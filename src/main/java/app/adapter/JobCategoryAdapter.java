/*
 * Lists job categories, highlighting one selected row with a flat grey background and showing an
 * optional coloured tag on each row. Selection starts at position 0 and changes through
 * setSelectedPosition, which rebinds every row.
 */
package app.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.duoduo.sljy.R;
import com.belvinex.shejiao.model.JobCategoryModel;
import com.belvinex.shejiao.ui.widget.TagView;

import java.util.List;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import base.BaseMessageAdapter;

public class JobCategoryAdapter extends BaseMessageAdapter<JobCategoryModel, BaseViewHolder> {

    /**
     * This is the adapter position drawn with the grey highlight.
     */
    public int selectedPosition = 0;

    public JobCategoryAdapter(@Nullable List<JobCategoryModel> data) {
        super(R.layout.item_job_category, data);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, JobCategoryModel item) {
        try {

            final TextView tvName = helper.getView(R.id.name);
            final TagView tagView = helper.getView(R.id.tag);

            tvName.setText(item.name);

            if (helper.getAdapterPosition() == selectedPosition) {
                helper.itemView.setBackgroundColor(Color.parseColor("#F6F6F6"));
            } else {
                // Other rows get the theme's selectableItemBackground. The attribute may resolve
                // to a drawable resource or to a plain colour in value.data, and both cases are
                // handled.
                TypedValue value = new TypedValue();
                getContext().getTheme().resolveAttribute(android.R.attr.selectableItemBackground, value, true);

                if (value.resourceId != 0) {
                    helper.itemView.setBackgroundResource(value.resourceId);
                } else {
                    helper.itemView.setBackgroundColor(value.data);
                }
            }

            // The tag is only shown when both colour and name are present. Color.parseColor throws
            // on a malformed colour, and the catch below ends the bind.
            if (!TextUtils.isEmpty(item.tagColor) && !TextUtils.isEmpty(item.tagName)) {
                tagView.setBackgroundColor(Color.parseColor(item.tagColor));
                tagView.setText(item.tagName);
                tagView.setVisibility(View.VISIBLE);
            } else {
                tagView.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void setSelectedPosition(int selectedPosition) {
        // Negative positions and positions beyond the list size are ignored, leaving the current
        // highlight unchanged.
        if (selectedPosition < 0 || selectedPosition > getData().size()) {
            return;
        }

        this.selectedPosition = selectedPosition;
        // A full rebind is needed because both the old row and the new row must change background.
        notifyDataSetChanged();
    }

}
