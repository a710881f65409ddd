/*
 * ObjectBox entity caching a chat contact's profile, keyed by a uid the caller assigns rather than
 * one that is generated.
 */
package com.belvinex.shejiao.db.table;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

@Entity
public class IMContactTable {

    @Id(assignable = true)
    public long uid;
    public int sex;
    public String nickname;
    public String avatarUrl;
    public long birthday;
    public int UType;
    public boolean isMember;
}
