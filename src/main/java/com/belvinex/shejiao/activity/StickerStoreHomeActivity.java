/*
 * Fetches the store's sticker packs with StickerStoreRequest and shows them through
 * StickerPackAdapter. Tapping a pack saves it through StickerPackDao and posts a
 * StickerPacksEvent. Two lists are kept in step: storePacks holds the fetched models, and rows
 * holds the adapter's table rows built from their id, name and icon, so one position indexes both.
 */
package com.belvinex.shejiao.activity;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.belvinex.library.chattoolbar.model.StickerPacksModel;
import com.belvinex.shejiao.R;
import com.belvinex.shejiao.activity.base.BaseActivity;
import com.belvinex.shejiao.db.table.StickerPacksTable;
import com.belvinex.shejiao.net.StickerStoreRequest;
import com.belvinex.shejiao.net.base.ErrorResult;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import base.BaseMessageAdapter;
import app.adapter.StickerPackAdapter;
import app.db.dao.StickerPackDao;
import app.event.StickerPacksEvent;
import util.ToastHelper;

/**
 * 表情商店：点一个表情包即存入本地，聊天工具栏随 StickerPacksEvent 刷新
 */
public class StickerStoreHomeActivity extends BaseActivity {
    public final List<StickerPacksModel> storePacks = new ArrayList<>();
    public final List<StickerPacksTable> rows = new ArrayList<>();
    public StickerPackAdapter packAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sticker_store_home);
        setTitle(R.string.me_sticker_store);
        packAdapter = new StickerPackAdapter(rows);
        // The model is looked up by adapter position, which relies on both lists sharing order and
        // length.
        packAdapter.setOnItemClickListener((BaseMessageAdapter adapter, View view, int position) -> addPack(storePacks.get(position)));
        ((RecyclerView) findViewById(R.id.recycler_view)).setAdapter(packAdapter);
        new StickerStoreRequest() {
            @Override
            public void onPostExecute(List<StickerPacksModel> packs) {
                // Both lists are cleared before refilling so a response replaces earlier contents;
                // a null list leaves the grid empty.
                storePacks.clear();
                rows.clear();
                if (packs != null) {
                    storePacks.addAll(packs);
                    for (StickerPacksModel pack : packs) {
                        StickerPacksTable row = new StickerPacksTable();
                        row.id = pack.id;
                        row.name = pack.name;
                        row.iconUrl = pack.iconUrl;
                        rows.add(row);
                    }
                }
                packAdapter.notifyDataSetChanged();
            }

            @Override
            public void onErrorResult(ErrorResult errorResult) {
                // Only the message is shown, and the lists keep what they already held.
                ToastHelper.show(errorResult.msg);
            }
        }.request();
    }

    public void addPack(StickerPacksModel pack) {
        StickerPacksTable table = StickerPackDao.savePack(pack);
        // When the DAO returns null, nothing is posted or toasted.
        if (table != null) {
            EventBus.getDefault().post(new StickerPacksEvent(table));
            ToastHelper.showRes(R.string.sticker_pack_added);
        }
    }
}
