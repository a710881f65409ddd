/*
 * ObjectBox entity for one chat session, looked up by its unique session_id; the message list
 * shows content and unread_count and sorts rows by is_sticky, then by mtime.
 */
package com.belvinex.shejiao.db.table;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;
import io.objectbox.annotation.Unique;

@Entity
public class ConversationTable {

    @Id
    public long id;
    @Unique
    public String session_id;
    public String content;
    public int user_id;
    public int to_account;
    public int send_uid;
    public int send_status;
    public long unread_count;
    public long mtime;
    public long send_time;
    public int msg_type;
    public long msg_count;
    public int box_type;
    public boolean is_sticky;
    public long sticky_time;
    public boolean isRecall;
    public boolean isTipsPublishDynamic;
}
