/*
 * Shows recommended users with avatar, nickname, gender-age tag and a follow button whose look
 * depends on whether the user is already followed. The avatar is sized from the screen width on
 * each bind. The follow button is registered as a child click so the owner can react to taps.
 */
package app.adapter;

import android.graphics.Color;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.duoduo.sljy.R;
import com.belvinex.shejiao.model.UsersRecommendFollowModel;
import com.belvinex.shejiao.ui.widget.TagView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.Date;
import java.util.List;

import mehdi.sakout.fancybuttons.FancyButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import base.BaseMessageAdapter;
import util.AgeCalculator;
import util.ImageLoader;

import app.db.dao.FollowHelper;

public class UsersRecommendFollowAdapter extends BaseMessageAdapter<UsersRecommendFollowModel, BaseViewHolder> {

    public UsersRecommendFollowAdapter(@Nullable List<UsersRecommendFollowModel> data) {
        super(R.layout.item_users_recommend_follow, data);

        addChildClickViewIds(R.id.follow);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, UsersRecommendFollowModel item) {
        try {

            final CircleImageView imgAvatar = helper.getView(R.id.avatar);
            final TextView tvNickname = helper.getView(R.id.nickname);
            final TagView tagGenderAge = helper.getView(R.id.gender_age_tagview);
            final FancyButton btnFollow = helper.getView(R.id.follow);

            tvNickname.setText(item.nickname);

            ImageLoader.loadRoundImage(getContext(), imgAvatar, item.avatarUrl, R.mipmap.default_avatar, R.mipmap.default_avatar);

            // birthday is read as epoch milliseconds for the age calculation.
            tagGenderAge.setText(String.valueOf(AgeCalculator.getAge(new Date(item.birthday))));

            // Only sex values 1 and 0 change the tag; any other value keeps the icon and colour
            // from an earlier bind.
            if (item.sex == 1) {
                tagGenderAge.setIconResource(R.mipmap.ic_male);
                tagGenderAge.setBackgroundColor(getContext().getResources().getColor(R.color.tag_view_color_male));
            } else if (item.sex == 0) {
                tagGenderAge.setIconResource(R.mipmap.ic_female);
                tagGenderAge.setBackgroundColor(getContext().getResources().getColor(R.color.tag_view_color_female));
            }

            final int screenWidth = ScreenUtils.getScreenWidth();
            final int space = SizeUtils.dp2px(18);

            // This uses integer division twice. A 1080px screen at 3x density gives (1080 - 54) /
            // 2 = 513, then 513 / 2 = 256px.
            final int realWidth = (screenWidth - space) / 2 / 2;

            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) imgAvatar.getLayoutParams();

            params.width = realWidth;
            params.height = realWidth;

            // This is checked on every bind, so a rebind after a follow or unfollow switches the
            // button style.
            boolean isFollow = FollowHelper.isFollowing(item.uid);

            // Followed users get a grey button with darker text and the is_follow label; others
            // get the fb_ default colours and the follow label. Both branches set every property,
            // so recycled rows never keep the other style.
            if (isFollow) {
                btnFollow.setBackgroundColor(Color.parseColor("#e6e6e6"));
                btnFollow.setFocusBackgroundColor(Color.parseColor("#D6D6D6"));
                btnFollow.setTextColor(Color.parseColor("#5E5E5E"));
                btnFollow.setText(getContext().getResources().getString(R.string.is_follow));
            } else {
                btnFollow.setBackgroundColor(getContext().getResources().getColor(R.color.fb_defaultColor));
                btnFollow.setFocusBackgroundColor(getContext().getResources().getColor(R.color.fb_focusColor));
                btnFollow.setTextColor(getContext().getResources().getColor(R.color.fb_textColor));
                btnFollow.setText(getContext().getResources().getString(R.string.follow));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
