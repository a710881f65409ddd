/*
 * Lists sticker packs with their icon, name and description, plus a remove button whose taps go to
 * the adapter's child click listener. Default packs hide that button, so they cannot be removed
 * from this list.
 */
package app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import base.BaseMessageAdapter;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.duoduo.sljy.R;
import com.belvinex.shejiao.db.table.StickerPacksTable;

import java.util.List;

import mehdi.sakout.fancybuttons.FancyButton;

import util.ImageLoader;

public class MyStickerAdapter extends BaseMessageAdapter<StickerPacksTable, BaseViewHolder> {
    public MyStickerAdapter(@Nullable List<StickerPacksTable> data) {
        super(R.layout.item_my_sticker, data);
        // Registering this id is what sends taps on remove_sticker to the child click listener set
        // on this adapter.
        addChildClickViewIds(R.id.remove_sticker);
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, StickerPacksTable item) {
        try {
            ImageView sticker = holder.getView(R.id.sticker_img);
            TextView title = holder.getView(com.alipay.sdk.R.id.title);
            TextView artist = holder.getView(R.id.artist);
            FancyButton reqBtn = holder.getView(R.id.remove_sticker);

            //加载图片
            ImageLoader.loadImage(getContext(), sticker, item.iconUrl, R.drawable.default_sticker_bg, R.drawable.default_sticker_bg);
            title.setText(item.name);
            artist.setText(item.description);
            //如果是默认套贴
            if (item.isDefault) {
                // Both branches set visibility because rows are recycled; a non-default pack bound
                // into a row that last showed a default one would otherwise keep the button
                // hidden.
                reqBtn.setVisibility(View.GONE);
            } else {
                reqBtn.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
