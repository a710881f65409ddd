/*
 * ObjectBox entity for a dynamic being published: its text, mood, location and visibility settings
 * and status. Picture and tag rows point back to it through their ToOne relations.
 */
package com.belvinex.shejiao.db.table;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

@Entity
public class PublishDynamicTable {

    // 发布时间戳，DynamicEvent 按它找到这条动态
    @Id(assignable = true)
    public long id;
    public String content;
    public long createTime;
    public int dynamicMoodId;
    public int pictureNum;
    public String releaseAddressTitle;
    public String releaseAddress;
    public String releaseCity;
    public double longitude;
    public double latitude;
    public int publicLocation;
    public int type;
    public int publicType;
    public int status;
    public String publish_id;
    public int user_id;
}
