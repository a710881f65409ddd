/*
 * Binds recommended-user cards sized from the screen width, about two and a half per screen, each
 * with nickname, avatar, an age tag styled by sex and a follow button. Follow state comes from
 * FollowHelper.isFollowing on the user's uid at bind time, not from the item, so the button
 * reflects that lookup whenever the card is rebound. follow is the only view registered for child
 * clicks.
 */
package app.adapter;

import android.graphics.Color;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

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

import util.AgeCalculator;
import util.ImageLoader;

import app.db.dao.FollowHelper;

import base.BaseMessageAdapter;

public class RecommendUsersAdapter extends BaseMessageAdapter<UsersRecommendFollowModel, BaseViewHolder> {

    public RecommendUsersAdapter(@Nullable List<UsersRecommendFollowModel> data) {
        super(R.layout.item_dynamic_list_recommend_users, data);
        addChildClickViewIds(R.id.follow);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, UsersRecommendFollowModel item) {
        try {
            CircleImageView avatar = helper.getView(R.id.avatar);
            TextView nickname = helper.getView(R.id.nickname);
            TagView gender_age_tagview = helper.getView(R.id.gender_age_tagview);
            FancyButton follow = helper.getView(R.id.follow);
            LinearLayout root_lay = helper.getView(R.id.root_lay);
            nickname.setText(item.nickname);
            //加载头像用户头像
            ImageLoader.loadImage(getContext(), avatar, item.avatarUrl, R.mipmap.default_avatar, R.mipmap.default_avatar);
            //性别、年龄
            gender_age_tagview.setText(String.valueOf(AgeCalculator.getAge(new Date(item.birthday))));
            // Only sex 1 or 0 restyles the tag; any other value keeps the icon and colour of the
            // recycled card.
            if (item.sex == 1) {
                gender_age_tagview.setIconResource(R.mipmap.ic_male);
                gender_age_tagview.setBackgroundColor(getContext().getResources().getColor(R.color.tag_view_color_male));
            } else if (item.sex == 0) {
                gender_age_tagview.setIconResource(R.mipmap.ic_female);
                gender_age_tagview.setBackgroundColor(getContext().getResources().getColor(R.color.tag_view_color_female));
            }

            // Example: if ScreenUtils.getScreenWidth() gives 1080 and SizeUtils.dp2px(4) and SizeUtils.dp2px(8) give 12 and 24,
            // width is 1080 - (60 + 12) = 1008. Then 1008 / 2.5 = 403, and the avatar is 201 by
            // 201.
            int width = (int) (ScreenUtils.getScreenWidth() - (int) ((SizeUtils.dp2px(4) * 5.0) + (SizeUtils.dp2px(8) - SizeUtils.dp2px(4))));
            width = (int) (width / 2.5);
            int margin = SizeUtils.dp2px(4);
            // The cast requires root_lay to be the item's root view with a RecyclerView parent.
            // Margins of 4 dp on both sides are reset on every bind, so a card recycled from
            // position 0 drops its wider left margin.
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) root_lay.getLayoutParams();
            params.width = width;
            params.setMargins(margin, 0, margin, 0);
            // For the first card only the left margin widens to 8 dp; the right keeps the 4 dp
            // just set.
            if (helper.getAdapterPosition() == 0) {
                margin = SizeUtils.dp2px(8);
                params.setMargins(margin, 0, params.rightMargin, 0);
            }
            // The avatar is made square at half the card width, and integer division drops the
            // remainder of an odd width.
            LinearLayout.LayoutParams l_params = (LinearLayout.LayoutParams) avatar.getLayoutParams();
            l_params.width = width / 2;
            l_params.height = width / 2;

            // isFollowing is queried with the item's uid on every bind. Followed users get fixed
            // grey colours and the is_follow text; others get the button colour resources and the
            // follow text. Every attribute is set in both branches.
            if (FollowHelper.isFollowing(item.uid)) {
                follow.setBackgroundColor(Color.parseColor("#e6e6e6"));
                follow.setFocusBackgroundColor(Color.parseColor("#D6D6D6"));
                follow.setTextColor(Color.parseColor("#5E5E5E"));
                follow.setText(getContext().getResources().getString(R.string.is_follow));
            } else {
                follow.setBackgroundColor(getContext().getResources().getColor(R.color.fb_defaultColor));
                follow.setFocusBackgroundColor(getContext().getResources().getColor(R.color.fb_focusColor));
                follow.setTextColor(getContext().getResources().getColor(R.color.fb_textColor));
                follow.setText(getContext().getResources().getString(R.string.follow));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
