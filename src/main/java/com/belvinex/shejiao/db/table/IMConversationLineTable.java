/*
 * ObjectBox entity linking an indexed sendUid and receiveUid with the isDnd flag; callers supply
 * the id.
 */
package com.belvinex.shejiao.db.table;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;
import io.objectbox.annotation.Index;

@Entity
public class IMConversationLineTable {

    @Id(assignable = true)
    public long id;
    @Index
    public int sendUid;
    @Index
    public int receiveUid;
    public long createTime;
    public boolean isDnd;
}
