/*
 * Lists mood choices, each row showing a DynamicMoodModel's mood text and an optional icon loaded
 * from item.icon.
 */
package app.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.duoduo.sljy.R;
import com.belvinex.shejiao.model.DynamicMoodModel;

import java.util.List;

import base.BaseMessageAdapter;
import util.ImageLoader;

public class MoodAdapter extends BaseMessageAdapter<DynamicMoodModel, BaseViewHolder> {

    public MoodAdapter(List<DynamicMoodModel> data) {
        super(R.layout.item_mood, data);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, DynamicMoodModel item) {
        try {
            TextView title = helper.getView(R.id.title);
            ImageView icon = helper.getView(R.id.icon);

            title.setText(item.mood);
            // A null or empty icon hides the image; a non-empty one makes it visible again, which
            // matters when a row that hid it is reused, and then loads the picture.
            if (!TextUtils.isEmpty(item.icon)) {
                icon.setVisibility(View.VISIBLE);
                ImageLoader.loadImage(getContext(), icon, item.icon);
            } else {
                icon.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
