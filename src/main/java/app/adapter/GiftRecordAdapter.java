/*
 * Shows gift records, one row per GiftRecordModel: the sender's avatar, nickname, VIP tag and
 * gender/age tag from item.users, plus the gift image, a name-and-price line and the time. convert
 * binds every view on each call because rows are reused; a null item.users or other failure
 * throws, and the catch prints it and leaves the later views with their earlier contents.
 */
package app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.duoduo.sljy.R;
import com.belvinex.shejiao.model.GiftRecordModel;
import com.belvinex.shejiao.ui.widget.TagView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.Date;
import java.util.List;

import base.BaseMessageAdapter;
import util.AgeCalculator;
import util.ImageLoader;

public class GiftRecordAdapter extends BaseMessageAdapter<GiftRecordModel, BaseViewHolder> {

    public GiftRecordAdapter(@Nullable List<GiftRecordModel> data) {
        super(R.layout.item_send_gift, data);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, GiftRecordModel item) {
        try {
            CircleImageView avatar = helper.getView(R.id.avatar);
            TextView nickname = helper.getView(R.id.nickname);
            ImageView giftImage = helper.getView(R.id.gift_img);
            TagView genderAgeTv = helper.getView(R.id.gender_age_tagview);
            TagView vipTag = helper.getView(R.id.vip_tagview);
            TextView giftName = helper.getView(R.id.gift_name);
            TextView time = helper.getView(R.id.time);

            ImageLoader.loadImage(getContext(), avatar, item.users.avatarUrl, R.mipmap.default_avatar, R.mipmap.default_avatar);
            ImageLoader.loadImage(getContext(), giftImage, item.giftImg);
            nickname.setText(item.users.nickname);
            // Both branches set visibility so a reused row from a member does not keep the tag for
            // a non-member.
            if (item.users.isMember) {//是会员否
                vipTag.setVisibility(View.VISIBLE);
            }else {
                vipTag.setVisibility(View.GONE);
            }
            giftName.setText(getContext().getString(R.string.gift_send_format, item.giftName, item.price));
            // createTime is epoch milliseconds, shown as month-day followed by hours and minutes.
            time.setText(TimeUtils.millis2String(item.createTime, "MM-dd HH:mm"));


            // birthday is epoch milliseconds wrapped in a Date for AgeCalculator, and only the
            // resulting number goes into the tag text.
            genderAgeTv.setText(String.valueOf(AgeCalculator.getAge(new Date(item.users.birthday))));
            // sex 1 picks the male icon and color, 0 the female ones; any other value leaves icon
            // and background as they were on the reused view.
            if(item.users.sex == 1){//男
                genderAgeTv.setIconResource(R.mipmap.ic_male);
                genderAgeTv.setBackgroundColor(getContext().getResources().getColor(R.color.tag_view_color_male));
            } else if (item.users.sex == 0){//女
                genderAgeTv.setIconResource(R.mipmap.ic_female);
                genderAgeTv.setBackgroundColor(getContext().getResources().getColor(R.color.tag_view_color_female));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
