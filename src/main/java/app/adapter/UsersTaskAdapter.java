/*
 * Lists user tasks with icon, title, description and an optional coin reward. The to_task view is
 * registered as a child click so the owner can start the task.
 */
package app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.duoduo.sljy.R;
import com.belvinex.shejiao.model.UsersTaskModel;

import java.util.List;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import base.BaseMessageAdapter;
import util.ImageLoader;

public class UsersTaskAdapter extends BaseMessageAdapter<UsersTaskModel, BaseViewHolder> {

    public UsersTaskAdapter(@Nullable List<UsersTaskModel> data) {
        super(R.layout.item_users_task, data);

        addChildClickViewIds(R.id.to_task);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, UsersTaskModel item) {
        try {
            final TextView tvReward = helper.getView(R.id.reward);
            final ImageView imgIcon = helper.getView(com.alipay.sdk.R.id.icon);
            final TextView tvTitle = helper.getView(com.alipay.sdk.R.id.title);
            final TextView tvDescription = helper.getView(R.id.description);

            // Rewards of zero or below hide the label entirely. Setting visibility in both
            // branches keeps recycled rows from showing a stale reward.
            if (item.rewardCoinNum > 0) {
                tvReward.setVisibility(View.VISIBLE);
                tvReward.setText(getContext().getString(R.string.add_symbol_format, item.rewardCoinNum));
            } else {
                tvReward.setVisibility(View.GONE);
            }
            tvTitle.setText(item.title);

            tvDescription.setText(item.description);

            // The icon URL is loaded with corners_default_img_bg passed for both drawable
            // arguments.
            ImageLoader.loadImage(getContext(), imgIcon, item.icon, R.drawable.corners_default_img_bg, R.drawable.corners_default_img_bg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
