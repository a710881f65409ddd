/*
 * Displays a user's saved movies from LoveMovieModel.movie: poster, rating, title, directors, cast
 * and release description. Directors and casts arrive as JSON string arrays, which convert parses
 * with Gson and joins with commas before placing them into format strings. Each of those two lines
 * starts hidden and becomes visible only when parsing yields at least one name. Malformed JSON
 * throws inside convert, and the catch prints it and skips the remaining bindings.
 */
package app.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.duoduo.sljy.R;
import com.makeramen.roundedimageview.RoundedImageView;
import com.belvinex.shejiao.model.LoveMovieModel;

import java.util.List;

import base.BaseMessageAdapter;
import com.google.gson.Gson;
import util.ImageLoader;

public class MovieAdapter extends BaseMessageAdapter<LoveMovieModel, BaseViewHolder> {

    public MovieAdapter(@Nullable List<LoveMovieModel> data) {
        super(R.layout.item_my_movie, data);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, LoveMovieModel item) {
        try {
            RoundedImageView img = helper.getView(R.id.img);
            TextView tv1 = helper.getView(R.id.tv1);
            TextView tv2 = helper.getView(R.id.tv2);
            TextView tv3 = helper.getView(R.id.tv3);
            TextView tv4 = helper.getView(R.id.tv4);
            TextView tv5 = helper.getView(R.id.tv5);

            ImageLoader.loadImage(getContext(), img, item.movie.image, R.drawable.corners_default_img_bg, R.drawable.corners_default_img_bg);
            // rating goes through String.valueOf before rating_format, so a rating of 8.5 is
            // inserted as the text 8.5.
            tv1.setText(String.format(getContext().getString(R.string.rating_format), String.valueOf(item.movie.rating)));
            tv2.setText(item.movie.title);
            // Hiding first means a reused row whose movie has no directors does not show the
            // previous movie's list.
            tv3.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(item.movie.directors)) {
                Gson gson = new Gson();
                String[] directors = gson.fromJson(item.movie.directors, String[].class);
                if (directors != null && directors.length > 0) {
                    StringBuilder builder = new StringBuilder();
                    // The comma goes only between names: ["A","B","C"] becomes A,B,C with no
                    // trailing comma.
                    for (int i = 0; i < directors.length; i++) {
                        builder.append(directors[i]);
                        if (i + 1 < directors.length) {
                            builder.append(",");
                        }
                    }
                    tv3.setText(String.format(getContext().getString(R.string.directors_format), builder.toString()));
                    tv3.setVisibility(View.VISIBLE);
                }
            }
            // Cast follows the same hide-then-show rule and the same joining as directors.
            tv4.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(item.movie.casts)) {
                Gson gson = new Gson();
                String[] casts = gson.fromJson(item.movie.casts, String[].class);
                if (casts != null && casts.length > 0) {
                    StringBuilder builder = new StringBuilder();
                    for (int i = 0; i < casts.length; i++) {
                        builder.append(casts[i]);
                        if (i + 1 < casts.length) {
                            builder.append(",");
                        }
                    }
                    tv4.setText(String.format(getContext().getString(R.string.casts_format), builder.toString()));
                    tv4.setVisibility(View.VISIBLE);
                }
            }
            tv5.setText(item.movie.pubdatesDescr);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
