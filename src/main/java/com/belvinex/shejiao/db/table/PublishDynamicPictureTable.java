/*
 * ObjectBox entity for one picture of a dynamic being published, holding its local and server
 * paths, size, dimensions and format; serverPath is indexed for lookup.
 */
package com.belvinex.shejiao.db.table;

import io.objectbox.BoxStore;
import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;
import io.objectbox.annotation.Index;
import io.objectbox.relation.ToOne;

@Entity
public class PublishDynamicPictureTable {

    @Id
    public long id;
    public String localPath;
    @Index
    public String serverPath;
    public long size;
    public int width;
    public int height;
    public String format;
    public int status;
    public String pathMd5;
    /**
     * The relation stores the owning PublishDynamicTable's id, which that table's callers assign.
     */
    public ToOne<PublishDynamicTable> dynamic = new ToOne<>(this, PublishDynamicPictureTable_.dynamic);

    // ToOne 通过反射找到这个字段（没有 ObjectBox 字节码转换时必须手写）
    transient BoxStore __boxStore;
}
