/*
 * Converts between the local ObjectBox sticker-pack and sticker tables and the chat toolbar's
 * StickerPacksModel and StickersModel. listAll rebuilds every stored pack with its stickers for
 * display, and savePack stores a pack taken from the store together with its stickers. Stickers
 * are tied to a pack through the stickerPacks relation, which listAll queries by stickerPacksId.
 */
package app.db.dao;

import com.belvinex.library.chattoolbar.model.StickerPacksModel;
import com.belvinex.library.chattoolbar.model.StickersModel;
import com.belvinex.shejiao.db.table.StickerPacksTable;
import com.belvinex.shejiao.db.table.StickersTable;
import com.belvinex.shejiao.db.table.StickersTable_;

import java.util.ArrayList;
import java.util.List;

import app.database.BoxStoreHolder;

public class StickerPackDao {

    /**
     * 聊天工具栏的表情包：每个本地表情包连同它的表情
     */
    public static List<StickerPacksModel> listAll() {
        // The list is filled as it goes, so an error partway through returns the packs already
        // built instead of nothing.
        List<StickerPacksModel> list = new ArrayList<>();
        try {
            for (StickerPacksTable pack : BoxStoreHolder.getBoxStore().boxFor(StickerPacksTable.class).getAll()) {
                StickerPacksModel model = new StickerPacksModel();
                model.id = pack.id;
                model.name = pack.name;
                model.iconUrl = pack.iconUrl;
                model.stickers = new ArrayList<>();
                // Runs one query per pack to collect the stickers whose relation points at that
                // pack's id.
                List<StickersTable> stickers = BoxStoreHolder.getBoxStore().boxFor(StickersTable.class).query()
                        .equal(StickersTable_.stickerPacksId, pack.id).build().find();
                for (StickersTable sticker : stickers) {
                    StickersModel stickersModel = new StickersModel();
                    stickersModel.id = sticker.id;
                    stickersModel.uri = sticker.uri;
                    stickersModel.animatedUri = sticker.animatedUri;
                    stickersModel.title = sticker.title;
                    model.stickers.add(stickersModel);
                }
                list.add(model);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return list;
    }

    /**
     * 把商店里的表情包连同它的表情存入本地
     */
    public static StickerPacksTable savePack(StickerPacksModel model) {
        try {
            StickerPacksTable pack = new StickerPacksTable();
            pack.id = model.id;
            pack.name = model.name;
            pack.iconUrl = model.iconUrl;
            // mtime is the device time of saving, not a value taken from the model.
            pack.mtime = System.currentTimeMillis();
            // The pack is stored first and each sticker links to pack.id; an error in the loop
            // leaves the pack and the stickers saved so far in place but returns null.
            BoxStoreHolder.getBoxStore().boxFor(StickerPacksTable.class).put(pack);
            if (model.stickers != null) {
                for (StickersModel stickersModel : model.stickers) {
                    StickersTable sticker = new StickersTable();
                    sticker.id = stickersModel.id;
                    sticker.uri = stickersModel.uri;
                    sticker.animatedUri = stickersModel.animatedUri;
                    sticker.title = stickersModel.title;
                    // Only the target id is set, so the relation relies on the pack's id carried
                    // over from the model.
                    sticker.stickerPacks.setTargetId(pack.id);
                    BoxStoreHolder.getBoxStore().boxFor(StickersTable.class).put(sticker);
                }
            }
            return pack;
        } catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }
}
