/*
 * Immutable event wrapping one StickerPacksTable record, stored by reference.
 */
package app.event;

import com.belvinex.shejiao.db.table.StickerPacksTable;

public class StickerPacksEvent {

    public final StickerPacksTable table;

    public StickerPacksEvent(StickerPacksTable table) {
        this.table = table;
    }
}
