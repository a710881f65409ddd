/*
 * Lists the user's saved music: each row loads the song cover into a rounded image, shows the song
 * name and builds a singer line from a JSON array of names.
 */
package app.adapter;

import android.text.TextUtils;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import base.BaseMessageAdapter;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.duoduo.sljy.R;
import com.makeramen.roundedimageview.RoundedImageView;
import com.belvinex.shejiao.model.LoveMusicModel;

import java.util.List;

import com.google.gson.Gson;

import util.ImageLoader;

public class MyMusicAdapter extends BaseMessageAdapter<LoveMusicModel, BaseViewHolder> {
    public MyMusicAdapter(@Nullable List<LoveMusicModel> data) {
        super(R.layout.item_my_music, data);
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, LoveMusicModel item) {
        try {
            // item.music is read for every field, so a missing music object throws on its first
            // use and the row keeps only what was set before that.
            RoundedImageView img = holder.getView(R.id.img);
            TextView tv1 = holder.getView(R.id.tv1);
            TextView tv2 = holder.getView(R.id.tv2);
            //加载图片
            ImageLoader.loadImage(getContext(), img, item.music.image, R.drawable.corners_default_img_bg, R.drawable.corners_default_img_bg);
            tv1.setText(item.music.songName);

            // singers is a JSON string array joined with " / ": ["A","B"] becomes "A / B". When it
            // is empty or parses to nothing, tv2 stays empty.
            tv2.setText(null);
            // tv2 is cleared just above before parsing, so if Gson throws on a malformed string
            // the catch below leaves it blank instead of showing a recycled row's singers.
            if (!TextUtils.isEmpty(item.music.singers)) {
                Gson gson = new Gson();
                String[] singers = gson.fromJson(item.music.singers, String[].class);

                if (singers != null && singers.length > 0) {
                    StringBuilder singersStr = new StringBuilder();
                    for (int i = 0; i < singers.length; i++) {
                        singersStr.append(singers[i]);
                        if (i + 1 < singers.length) {
                            singersStr.append(" / ");
                        }
                    }

                    // The joined names are inserted into the singers_format string resource, so
                    // the surrounding wording comes from resources.
                    tv2.setText(String.format(getContext().getString(R.string.singers_format), singersStr.toString()));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
