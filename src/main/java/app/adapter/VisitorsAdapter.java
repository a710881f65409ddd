/*
 * Lists profile visitors with avatar, nickname, optional signature and three tags: gender and age,
 * zodiac sign, and a member badge. All values come straight from the model. Each optional view is
 * shown or hidden on every bind, so recycled rows do not keep stale state.
 */
package app.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.duoduo.sljy.R;
import com.belvinex.shejiao.model.VisitorsModel;
import com.belvinex.shejiao.ui.widget.TagView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.Date;
import java.util.List;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import base.BaseMessageAdapter;
import util.AgeCalculator;
import util.ImageLoader;

public class VisitorsAdapter extends BaseMessageAdapter<VisitorsModel, BaseViewHolder> {

    public VisitorsAdapter(@Nullable List<VisitorsModel> data) {
        super(R.layout.item_visitors, data);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, VisitorsModel item) {
        try {

            final CircleImageView ivAvatar = helper.getView(R.id.avatar);
            final TextView tvNickname = helper.getView(R.id.nickname);
            final TextView tvSignature = helper.getView(R.id.signature);

            final TagView tvGenderAge = helper.getView(R.id.gender_age_tagview);
            final TagView tvAstro = helper.getView(R.id.astro_tagview);
            final TagView tvVip = helper.getView(R.id.vip_tagview);

            // birthday is epoch milliseconds. TimeUtils.getZodiac turns it into the zodiac sign
            // text, and the same value feeds the age calculation below.
            tvAstro.setText(TimeUtils.getZodiac(item.birthday));

            // The member tag gets no text here; only its visibility changes.
            if (item.isMember) {
                tvVip.setVisibility(View.VISIBLE);
            } else {
                tvVip.setVisibility(View.GONE);
            }

            tvGenderAge.setText(String.valueOf(AgeCalculator.getAge(new Date(item.birthday))));

            // Only 1 and 0 restyle the tag; other values keep the icon and colour from the row's
            // previous bind.
            if (item.sex == 1) {
                tvGenderAge.setIconResource(R.mipmap.ic_male);
                tvGenderAge.setBackgroundColor(getContext().getResources().getColor(R.color.tag_view_color_male));
            } else if (item.sex == 0) {
                tvGenderAge.setIconResource(R.mipmap.ic_female);
                tvGenderAge.setBackgroundColor(getContext().getResources().getColor(R.color.tag_view_color_female));
            }

            String avatar = item.avatarUrl;

            // An empty avatarUrl skips loading and shows the default avatar.
            if (!TextUtils.isEmpty(avatar)) {
                ImageLoader.loadRoundImage(getContext(), ivAvatar, avatar, R.mipmap.default_avatar, R.mipmap.default_avatar);
            } else {
                ivAvatar.setImageResource(R.mipmap.default_avatar);
            }

            tvNickname.setText(item.nickname);

            // Empty or null signatures hide the line instead of leaving a blank gap.
            if (!TextUtils.isEmpty(item.signature)) {
                tvSignature.setText(item.signature);
                tvSignature.setVisibility(View.VISIBLE);
            } else {
                tvSignature.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
