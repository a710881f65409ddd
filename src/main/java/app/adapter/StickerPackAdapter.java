/*
 * Shows sticker packs from StickerPacksTable rows as an icon and a name, using the
 * item_sticker_store_01 layout; exceptions while binding are printed and ignored.
 */
package app.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.duoduo.sljy.R;
import com.belvinex.shejiao.db.table.StickerPacksTable;

import java.util.List;

import base.BaseMessageAdapter;
import util.ImageLoader;

public class StickerPackAdapter extends BaseMessageAdapter<StickerPacksTable, BaseViewHolder> {

    public StickerPackAdapter(@Nullable List<StickerPacksTable> data) {
        super(R.layout.item_sticker_store_01, data);
    }

    /**
     * Both views are set on every call, since the list reuses row views and an unset title would
     * show another pack's name.
     */
    @Override
    public void convert(@NonNull BaseViewHolder helper, StickerPacksTable item) {
        try {
            ImageView stickerImg = helper.getView(R.id.sticker_img);
            TextView title = helper.getView(R.id.title);

            ImageLoader.loadImage(getContext(), stickerImg, item.iconUrl, R.drawable.default_sticker_bg, R.drawable.default_sticker_bg);
            title.setText(item.name);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
