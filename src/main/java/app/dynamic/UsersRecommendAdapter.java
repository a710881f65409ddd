/*
 * Fills one recommended-user row per model from a single layout. It shows the avatar, nickname,
 * signature, a zodiac sign and an age tag derived from the birthday, and VIP styling. It also
 * builds a tag cloud in which each tag gets a color drawn at random from a resource array, so
 * colors change on every rebind. Any exception is printed and leaves the row partly bound.
 */
package app.dynamic;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import co.lujun.androidtagview.TagContainerLayout;

import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.duoduo.sljy.R;
import com.belvinex.shejiao.model.UsersRecommendModel;
import com.belvinex.shejiao.model.UsersTagModel;
import com.belvinex.shejiao.ui.widget.TagView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import base.BaseMessageAdapter;

import util.AgeCalculator;
import util.ImageLoader;

public class UsersRecommendAdapter extends BaseMessageAdapter<UsersRecommendModel, BaseViewHolder> {

    public UsersRecommendAdapter(@Nullable List<UsersRecommendModel> data) {
        super(R.layout.channel_item_users_recommend, data);
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, UsersRecommendModel item) {
        try {
            ImageView avatarImageView = holder.getView(R.id.avatar);
            TextView nicknameTextView = holder.getView(R.id.nickname);
            TextView signatureTextView = holder.getView(R.id.signature);
            TagView tagView = holder.getView(R.id.gender_age_tagview);
            TagView astroTagView = holder.getView(R.id.astro_tagview);
            TagView vipTagView = holder.getView(R.id.vip_tagview);
            TagContainerLayout tagListView = holder.getView(R.id.tag_group);

            ImageLoader.loadImage(getContext(), avatarImageView, item.avatarUrl, R.mipmap.default_avatar, R.mipmap.default_avatar);
            nicknameTextView.setText(item.nickname);
            signatureTextView.setText(item.signature);
            // The birthday is used as epoch milliseconds, both here and when it is wrapped in a
            // Date for the age below.
            astroTagView.setText(TimeUtils.getZodiac(item.birthday));

            // Both branches set the visibility and the nickname color, so a recycled row never
            // keeps the VIP look of an earlier user.
            if (item.isMember) {
                vipTagView.setVisibility(View.VISIBLE);
                nicknameTextView.setTextColor(getContext().getResources().getColor(R.color.vip_nickname_color));
            } else {
                vipTagView.setVisibility(View.GONE);
                nicknameTextView.setTextColor(Color.BLACK);
            }

            tagView.setText(String.valueOf(AgeCalculator.getAge(new Date(item.birthday))));

            // Only 1 and 0 change the icon and background. Any other value keeps whatever the
            // recycled tag showed before.
            if (item.sex == 1) {
                tagView.setIconResource(R.mipmap.ic_male);
                tagView.setBackgroundColor(getContext().getResources().getColor(R.color.tag_view_color_male));
            } else if (item.sex == 0) {
                tagView.setIconResource(R.mipmap.ic_female);
                tagView.setBackgroundColor(getContext().getResources().getColor(R.color.tag_view_color_female));
            }

            // A null or empty tag list hides the whole tag group.
            if (item.usersTags != null && item.usersTags.size() > 0) {
                tagListView.setVisibility(View.VISIBLE);
                // 移除所有标签
                tagListView.removeAllTags();
                String[] rainbow = getContext().getResources().getStringArray(R.array.tag_colors);

                List<int[]> colorList = new ArrayList<>();
                List<String> tags = new ArrayList<>();

                for (UsersTagModel usersTag : item.usersTags) {
                    // Math.random() lies in [0,1), so the cast index runs from 0 to length-1. With
                    // 5 colors and 0.73, the index is (int)3.65, which is 3. An entry that
                    // Color.parseColor cannot read throws, and the catch below handles it.
                    int color = Color.parseColor(rainbow[(int) (Math.random() * rainbow.length)]);
                    // Each tag gets four colors: white in the third slot and the drawn color in
                    // the other three.
                    colorList.add(new int[]{color, color, Color.WHITE, color});
                    tags.add(usersTag.name);
                }

                // Tags and color arrays are matched by index, and both lists were filled in the
                // same loop.
                tagListView.setTags(tags, colorList);
            } else {
                tagListView.setVisibility(View.VISIBLE);
                tagListView.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }
}
