/*
 * Fills each row of the blacklist list from one BlacklistModel, using the item_blacklist layout
 * handed to the base adapter. The list calls convert for each visible row; it looks up the row's
 * views, starts the avatar load and sets the text. Any exception during binding is printed and
 * swallowed, so the rest of the row keeps whatever those views showed before.
 */
package app.adapter;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.duoduo.sljy.R;
import com.makeramen.roundedimageview.RoundedImageView;
import com.belvinex.shejiao.model.BlacklistModel;

import java.util.List;

import base.BaseMessageAdapter;
import util.ImageLoader;

/**
 * Binds one blacklisted user per row: avatar, nickname, and item.mtime passed through
 * TimeUtils.millis2String into R.string.blacklist_time_format.
 */
public class BlacklistAdapter extends BaseMessageAdapter<BlacklistModel, BaseViewHolder> {

    public BlacklistAdapter(@Nullable List<BlacklistModel> data) {
        super(R.layout.item_blacklist, data);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, BlacklistModel item) {
        try {
            // Views are fetched per call through the holder, which caches them by id for the
            // reused row.
            RoundedImageView avatar = helper.getView(R.id.avatar);
            TextView nickname = helper.getView(R.id.nickname);
            TextView time = helper.getView(R.id.time);

            ImageLoader.loadImage(getContext(), avatar, item.avatarUrl, R.mipmap.default_avatar, R.mipmap.default_avatar);

            nickname.setText(item.nickname);
            time.setText(getContext().getString(R.string.blacklist_time_format, TimeUtils.millis2String(item.mtime)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
