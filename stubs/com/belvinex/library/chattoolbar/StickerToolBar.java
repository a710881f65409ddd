// Stand-in for the sticker panel of the maker's chattoolbar library (not served): the stickers of
// every pack in a scrolling row; a tap selects one, the
// store button opens the sticker store. The app hands in the image engine (PictureSelector's
// ImageEngine, as util.ImageLoaderEngine).
package com.belvinex.library.chattoolbar;

import android.content.Context;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvinex.library.chattoolbar.model.StickerPacksModel;
import com.belvinex.library.chattoolbar.model.StickersModel;
import com.belvinex.shejiao.R;
import com.luck.picture.lib.engine.ImageEngine;

import java.util.List;

public class StickerToolBar extends LinearLayout {
    private final ChatToolBar bar;
    private final LinearLayout stickerRow;
    private ImageEngine engine;

    StickerToolBar(Context context, ChatToolBar bar) {
        super(context);
        this.bar = bar;
        setOrientation(VERTICAL);
        HorizontalScrollView scroll = new HorizontalScrollView(context);
        stickerRow = new LinearLayout(context);
        scroll.addView(stickerRow);
        addView(scroll, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        TextView store = new TextView(context);
        store.setText(R.string.chat_sticker_store);
        store.setPadding(24, 16, 24, 16);
        store.setOnClickListener(v -> {
            if (bar.getListener() != null) bar.getListener().onStickerStoreClick();
        });
        addView(store);
    }

    void setImageEngine(ImageEngine engine) {
        this.engine = engine;
    }

    public void setStickerData(List<StickerPacksModel> packs) {
        stickerRow.removeAllViews();
        if (packs == null) return;
        int size = (int) (56 * getResources().getDisplayMetrics().density);
        for (StickerPacksModel pack : packs) {
            if (pack.stickers == null) continue;
            for (StickersModel sticker : pack.stickers) {
                ImageView image = new ImageView(getContext());
                image.setBackgroundResource(R.drawable.ic_placeholder);
                if (engine != null) engine.loadImage(getContext(), sticker.uri, image);
                image.setOnClickListener(v -> {
                    if (bar.getListener() != null) bar.getListener().onStickerSelected(sticker);
                });
                stickerRow.addView(image, new LayoutParams(size, size));
            }
        }
    }
}
