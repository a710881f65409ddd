/*
 * ObjectBox entity for one notice message, unique by msgId, that doubles as a multi-type list item
 * by deriving its layout type from msgType and dynamicId.
 */
package com.belvinex.shejiao.db.table;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;
import io.objectbox.annotation.Unique;

@Entity
public class NoticeMessageTable implements MultiItemEntity {

    @Id
    public long id;
    @Unique
    public String msgId;
    public int fromUid;
    public int toUid;
    public int msgType;
    public long createTime;
    public long sendTime;
    public String content;
    public int dynamicId;
    public int dynamicCommentId;
    public String image;
    public boolean isRead;

    /**
     * NoticeMessageAdapter 的布局类型：带动态的通知（dynamicId 非 0）为 0，显示右侧图片；其余已知类型
     * （0-5）为 1，显示关注按钮；未知类型为 101。
     */
    @Override
    public int getItemType() {
        // For example, msgType 7 gives 101 whatever dynamicId is, msgType 2 with dynamicId 15
        // gives 0, and msgType 2 with dynamicId 0 gives 1.
        if (msgType < 0 || msgType > 5) return 101;
        return dynamicId != 0 ? 0 : 1;
    }
}
