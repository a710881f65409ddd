/*
 * ObjectBox entity for one tag chosen for a dynamic being published, linked to its
 * PublishDynamicTable row through a ToOne relation; ObjectBox generates the id.
 */
package com.belvinex.shejiao.db.table;

import io.objectbox.BoxStore;
import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;
import io.objectbox.relation.ToOne;

@Entity
public class PublishDynamicTagTable {

    @Id
    public long id;
    public int tag_id;
    public String name;
    public ToOne<PublishDynamicTable> dynamic = new ToOne<>(this, PublishDynamicTagTable_.dynamic);

    // ToOne 通过反射找到这个字段（没有 ObjectBox 字节码转换时必须手写）
    transient BoxStore __boxStore;
}
