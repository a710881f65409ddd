/*
 * Lays out a horizontal strip of music covers with names, sizing each cover square from the screen
 * width. The width is recomputed on every bind, and the first row gets a wider left padding than
 * the rest.
 */
package app.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.duoduo.sljy.R;
import com.makeramen.roundedimageview.RoundedImageView;
import com.belvinex.shejiao.model.LoveMusicModel;

import java.util.List;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import base.BaseMessageAdapter;
import util.ImageLoader;

public class HomeMusicAdapter extends BaseMessageAdapter<LoveMusicModel, BaseViewHolder> {

    public HomeMusicAdapter(@Nullable List<LoveMusicModel> data) {
        super(R.layout.item_home_music, data);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, LoveMusicModel item) {
        try {

            final RoundedImageView imgView = helper.getView(R.id.img);
            final TextView tvName = helper.getView(com.alipay.sdk.R.id.title);
            final LinearLayout rootLayout = helper.getView(R.id.root_lay);

            ImageLoader.loadRoundImage(getContext(), imgView, item.music.image, R.drawable.corners_default_img_bg, R.drawable.corners_default_img_bg);

            tvName.setText(item.music.songName);

            final int screenWidth = ScreenUtils.getScreenWidth();
            final int rightWidth = SizeUtils.dp2px(15);
            final int middleWidth = SizeUtils.dp2px(4);

            // Item width so that 5.5 items fit across the screen
            int width = 0;
            // The reserved space is 11 gaps of 4dp plus the 15dp leading inset, less one 4dp gap.
            // On a 1080px screen at 3x density: 45 - 12 = 33, then 12 * 11 + 33 = 165, then (1080
            // - 165) / 5.5 = 166px.
            width = rightWidth - middleWidth;
            width = middleWidth * 11 + width;
            width = screenWidth - width;
            width = (int) (width / 5.5);

            // Each cell gets 4dp on both sides, and row 0 then replaces its left padding with
            // 15dp. The reset is needed because views are recycled.
            rootLayout.setPadding(middleWidth, 0, middleWidth, 0);
            if (helper.getAdapterPosition() == 0) {
                rootLayout.setPadding(rightWidth, 0, middleWidth, 0);
            }

            tvName.setWidth(width);

            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) imgView.getLayoutParams();

            params.width = width;
            params.height = width;

            imgView.setLayoutParams(params);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
