/*
 * ObjectBox entity for a follow relation from from_uid to to_uid, both indexed, carrying a copy of
 * the other user's profile; callers supply the id.
 */
package com.belvinex.shejiao.db.table;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;
import io.objectbox.annotation.Index;

@Entity
public class FollowTable {

    @Id(assignable = true)
    public long id;
    @Index
    public long from_uid;
    @Index
    public long to_uid;
    public long createTime;
    public boolean isFollow;
    public int sex;
    public String nickname;
    public int UType;
    public String avatarUrl;
    public long birthday;
    public String signature;
    public long loginTime;
}
