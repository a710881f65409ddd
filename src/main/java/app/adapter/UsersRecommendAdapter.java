/*
 * Binds recommended users into rows of item_users_recommend, each covering profile text, three
 * tags and a strip of picture thumbnails. convert first sets the avatar, nickname, signature and
 * zodiac, then styles the VIP state and the gender/age tag, and finally sizes and fills up to
 * three square images from item.pictures. Visual toggles are set on both branches so a reused row
 * does not carry over another user's state, except for gender values other than 0 and 1. Any
 * exception is printed and ends the rest of that row's binding.
 */
package app.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.duoduo.sljy.R;
import com.belvinex.shejiao.model.DynamicPictureModel;
import com.belvinex.shejiao.model.UsersRecommendModel;
import com.belvinex.shejiao.ui.widget.TagView;

import java.util.Date;
import java.util.List;

import base.BaseMessageAdapter;
import util.AgeCalculator;
import util.ImageLoader;

/**
 * Recommended-user row with avatar, nickname, signature, gender/age tag, TimeUtils.getZodiac of
 * birthday, VIP state and up to three picture thumbnails.
 */
public class UsersRecommendAdapter extends BaseMessageAdapter<UsersRecommendModel, BaseViewHolder> {

    /**
     * data may be null and is passed unchanged to the base adapter.
     */
    public UsersRecommendAdapter(@Nullable List<UsersRecommendModel> data) {
        super(R.layout.item_users_recommend, data);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, UsersRecommendModel item) {
        try {
            //用户头像、昵称、个人资料、动态图片
            ImageView avatar = helper.getView(R.id.avatar);
            TextView nickname = helper.getView(R.id.nickname);
            TextView signature = helper.getView(R.id.signature);
            LinearLayout pictureLay = helper.getView(R.id.picture_lay);
            ImageView img1 = helper.getView(R.id.img1);
            ImageView img2 = helper.getView(R.id.img2);
            ImageView img3 = helper.getView(R.id.img3);
            TagView genderAgeTv = helper.getView(R.id.gender_age_tagview);
            TagView astroTv = helper.getView(R.id.astro_tagview);
            TagView vipTag = helper.getView(R.id.vip_tagview);

            ImageLoader.loadImage(getContext(), avatar, item.avatarUrl, R.mipmap.default_avatar, R.mipmap.default_avatar);
            nickname.setText(item.nickname);
            signature.setText(item.signature);
            astroTv.setText(TimeUtils.getZodiac(item.birthday));
            // Members get the VIP tag and the vip_nickname_color text; others hide the tag and
            // fall back to black, which also undoes a previous member's color on a reused row.
            if (item.isMember) {//是会员否
                vipTag.setVisibility(View.VISIBLE);
                nickname.setTextColor(getContext().getResources().getColor(R.color.vip_nickname_color));
            }else {
                vipTag.setVisibility(View.GONE);
                nickname.setTextColor(Color.BLACK);
            }
            // birthday is read as epoch milliseconds by new Date(long), and the same value feeds
            // TimeUtils.getZodiac above.
            genderAgeTv.setText(String.valueOf(AgeCalculator.getAge(new Date(item.birthday))));
            // Only 1 and 0 set the icon and color; any other sex value keeps the tag's previous
            // styling.
            if(item.sex ==1){//男
                genderAgeTv.setIconResource(R.mipmap.ic_male);
                genderAgeTv.setBackgroundColor(getContext().getResources().getColor(R.color.tag_view_color_male));
            } else if (item.sex ==0){//女
                genderAgeTv.setIconResource(R.mipmap.ic_female);
                genderAgeTv.setBackgroundColor(getContext().getResources().getColor(R.color.tag_view_color_female));
            }

            List<DynamicPictureModel> pictures = item.pictures;
            // A null list and an empty list both hide the whole picture strip in the else branch.
            if (pictures != null && pictures.size() > 0) {
                pictureLay.setVisibility(View.VISIBLE);

                // All three thumbnails are hidden before the loop, so a user with fewer pictures
                // does not show images left over from the row's previous user.
                img1.setVisibility(View.GONE);
                img2.setVisibility(View.GONE);
                img3.setVisibility(View.GONE);

                // Each thumbnail is a square one third of (ScreenUtils.getScreenWidth() minus
                // SizeUtils.dp2px(119F)). If these return 1080 and 357, each side is (1080 -
                // 357) / 3 = 241, and integer division drops the remainder.
                int screenWidth = ScreenUtils.getScreenWidth();
                int dp = SizeUtils.dp2px(119F);
                int imgWidth = (screenWidth - dp) / 3;

                // Width and height are written straight into each view's existing layout params,
                // so every thumbnail gets the same square size whether or not it ends up visible.
                img1.getLayoutParams().width = imgWidth;
                img1.getLayoutParams().height = imgWidth;
                img2.getLayoutParams().width = imgWidth;
                img2.getLayoutParams().height = imgWidth;
                img3.getLayoutParams().width = imgWidth;
                img3.getLayoutParams().height = imgWidth;

                // Only indices 0 to 2 have cases; with two pictures img1 and img2 are shown and
                // img3 stays hidden, and a fifth picture falls into default and is ignored.
                for (int i = 0; i < item.pictures.size(); i++) {
                    switch (i) {
                        case 0:
                            img1.setVisibility(View.VISIBLE);
                            ImageLoader.loadImage(getContext(), img1, item.pictures.get(i).path, R.drawable.default_img_load_bg, R.drawable.default_img_load_bg);
                            break;
                        case 1:
                            img2.setVisibility(View.VISIBLE);
                            ImageLoader.loadImage(getContext(), img2, item.pictures.get(i).path, R.drawable.default_img_load_bg, R.drawable.default_img_load_bg);
                            break;
                        case 2:
                            img3.setVisibility(View.VISIBLE);
                            ImageLoader.loadImage(getContext(), img3, item.pictures.get(i).path, R.drawable.default_img_load_bg, R.drawable.default_img_load_bg);
                            break;
                        default:
                            break;
                    }
                }
            } else {
                pictureLay.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
