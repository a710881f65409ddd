/*
 * Binds one row per followed user: avatar, nickname, optional signature, zodiac tag, VIP tag, an
 * age tag styled by sex, and a follow button styled from isFollow. The hosting screen receives
 * follow_btn taps through the child-click registration. Binding reads isFollow but never writes
 * it.
 */
package app.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.duoduo.sljy.R;
import com.belvinex.shejiao.model.FollowModel;
import com.belvinex.shejiao.ui.widget.TagView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.Date;
import java.util.List;

import mehdi.sakout.fancybuttons.FancyButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import util.AgeCalculator;
import util.ImageLoader;

import base.BaseMessageAdapter;

public class FollowAdapter extends BaseMessageAdapter<FollowModel, BaseViewHolder> {

    public FollowAdapter(@Nullable List<FollowModel> data) {
        super(R.layout.item_follow, data);
        addChildClickViewIds(R.id.follow_btn);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, FollowModel item) {
        try {
            CircleImageView avatar = helper.getView(R.id.avatar);
            TextView nickname = helper.getView(R.id.nickname);
            TextView signature = helper.getView(R.id.signature);
            FancyButton follow_btn = helper.getView(R.id.follow_btn);
            TagView gender_age_tagview = helper.getView(R.id.gender_age_tagview);
            TagView astro_tagview = helper.getView(R.id.astro_tagview);
            TagView vip_tagview = helper.getView(R.id.vip_tagview);
            // birthday feeds TimeUtils.getZodiac here and, as epoch milliseconds, the age below.
            astro_tagview.setText(TimeUtils.getZodiac(item.birthday));

            // Both branches set visibility, so a recycled row cannot show the previous user's VIP
            // tag.
            if (item.isMember) {
                vip_tagview.setVisibility(View.VISIBLE);
            } else {
                vip_tagview.setVisibility(View.GONE);
            }
            // The age comes from AgeCalculator on the birthday as a Date. Only sex 1 and 0 restyle
            // the tag, so another value leaves the icon and colour a recycled view last had.
            gender_age_tagview.setText(String.valueOf(AgeCalculator.getAge(new Date(item.birthday))));
            if (item.sex == 1) {
                gender_age_tagview.setIconResource(R.mipmap.ic_male);
                gender_age_tagview.setBackgroundColor(getContext().getResources().getColor(R.color.tag_view_color_male));
            } else if (item.sex == 0) {
                gender_age_tagview.setIconResource(R.mipmap.ic_female);
                gender_age_tagview.setBackgroundColor(getContext().getResources().getColor(R.color.tag_view_color_female));
            }

            String avatarUrl = item.avatarUrl;
            // With an empty URL no load starts, and the default avatar replaces the one a recycled
            // view last displayed.
            if (!TextUtils.isEmpty(avatarUrl)) {
                ImageLoader.loadImage(getContext(), avatar, avatarUrl, R.mipmap.default_avatar, R.mipmap.default_avatar);
            } else {
                avatar.setImageResource(R.mipmap.default_avatar);
            }
            nickname.setText(item.nickname);
            // An empty or null signature hides the view, collapsing its space, instead of showing
            // blank text.
            if (!TextUtils.isEmpty(item.signature)) {
                signature.setText(item.signature);
                signature.setVisibility(View.VISIBLE);
            } else {
                signature.setVisibility(View.GONE);
            }
            //设置关注状态
            if (item.isFollow) {
                // The grey followed style and the resource-based unfollowed style each set
                // background, focus colour, text colour and label, so a recycled button never
                // carries half of the other style.
                follow_btn.setBackgroundColor(Color.parseColor("#EBEBEB"));
                follow_btn.setFocusBackgroundColor(Color.parseColor("#D6D6D6"));
                follow_btn.setTextColor(Color.parseColor("#5E5E5E"));
                follow_btn.setText(getContext().getResources().getString(R.string.is_follow));
            } else {
                follow_btn.setBackgroundColor(getContext().getResources().getColor(R.color.fb_defaultColor));
                follow_btn.setFocusBackgroundColor(getContext().getResources().getColor(R.color.fb_focusColor));
                follow_btn.setTextColor(getContext().getResources().getColor(R.color.fb_textColor));
                follow_btn.setText(getContext().getResources().getString(R.string.follow));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

}
