/*
 * Lists nearby users with avatar, nickname, VIP tag, gender, age and zodiac sign, and registers
 * the greet button so taps on it are reported to the adapter's child-click listener. convert
 * rebinds every view per row, with exceptions printed and the rest of the row left unbound.
 */
package app.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.duoduo.sljy.R;
import com.belvinex.shejiao.model.UsersRecommendModel;

import java.util.Date;
import java.util.List;

import base.BaseMessageAdapter;
import util.AgeCalculator;
import util.ImageLoader;

public class SameCityAdapter extends BaseMessageAdapter<UsersRecommendModel, BaseViewHolder> {

    /**
     * data may be null; it goes unchanged to the base adapter together with the item_same_city
     * layout.
     */
    public SameCityAdapter(@Nullable List<UsersRecommendModel> data) {
        super(R.layout.item_same_city, data);
        addChildClickViewIds(R.id.greet);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, UsersRecommendModel item) {
        try {
            ImageView avatar = helper.getView(R.id.avatar);
            TextView nickname = helper.getView(R.id.nickname);
            TextView vipTag = helper.getView(R.id.vip_tag);
            TextView gender = helper.getView(R.id.gender);
            TextView age = helper.getView(R.id.age);
            TextView astro = helper.getView(R.id.astro);

            ImageLoader.loadImage(getContext(), avatar, item.avatarUrl, R.mipmap.default_avatar, R.mipmap.default_avatar);
            nickname.setText(item.nickname);
            // Visibility and text color are both set from isMember so a reused row never keeps a
            // member's styling.
            vipTag.setVisibility(item.isMember ? View.VISIBLE : View.GONE);
            nickname.setTextColor(item.isMember ? getContext().getResources().getColor(R.color.vip_nickname_color) : Color.BLACK);
            // Only sex 0 reads as female; every other value, not just 1, is shown as male.
            gender.setText(item.sex == 0 ? R.string.female : R.string.male);
            // birthday is epoch milliseconds and feeds both the age and TimeUtils.getZodiac.
            age.setText(String.valueOf(AgeCalculator.getAge(new Date(item.birthday))));
            astro.setText(TimeUtils.getZodiac(item.birthday));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
