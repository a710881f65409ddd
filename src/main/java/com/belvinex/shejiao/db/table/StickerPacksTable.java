/*
 * ObjectBox entity for a sticker pack's details; the id is assigned by the caller, so stickers can
 * point at a known pack id.
 */
package com.belvinex.shejiao.db.table;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

@Entity
public class StickerPacksTable {

    @Id(assignable = true)
    public long id;
    public String name;
    public String artist;
    public String description;
    public String iconUrl;
    public boolean isDefault;
    public boolean isMember;
    public long mtime;
    public String coverUrl;
    public boolean isAnim;
}
