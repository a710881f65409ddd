/*
 * ObjectBox entity for a contact relation from fromUid to toUid, both indexed, with remark, the
 * isDelete flag and a copy of the contact's profile; the message list reads nickname and avatarUrl
 * from it.
 */
package com.belvinex.shejiao.db.table;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;
import io.objectbox.annotation.Index;

@Entity
public class UsersContactTable {

    @Id(assignable = true)
    public long id;
    @Index
    public long fromUid;
    @Index
    public long toUid;
    public long createTime;
    public String remark;
    public int friendFrom;
    public boolean isDelete;
    public int sex;
    public String nickname;
    public int UType;
    public String avatarUrl;
    public long birthday;
    public String signature;
}
