/*
 * ObjectBox entity for one sticker with its still and animated URIs, linked to its pack through a
 * ToOne relation; the caller supplies the id rather than ObjectBox generating it.
 */
package com.belvinex.shejiao.db.table;

import io.objectbox.BoxStore;
import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;
import io.objectbox.relation.ToOne;

@Entity
public class StickersTable {

    @Id(assignable = true)
    public long id;
    public String uri;
    public String animatedUri;
    public String title;
    public ToOne<StickerPacksTable> stickerPacks = new ToOne<>(this, StickersTable_.stickerPacks);

    // ToOne 通过反射找到这个字段（没有 ObjectBox 字节码转换时必须手写）
    transient BoxStore __boxStore;
}
