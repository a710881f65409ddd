/*
 * Ties a ConversationTable row to a list of IMessageTable rows, so search hits can be shown
 * grouped per conversation.
 */
package com.belvinex.shejiao.model;

import com.belvinex.shejiao.db.table.ConversationTable;
import com.belvinex.shejiao.db.table.IMessageTable;

import java.util.List;

/**
 * 聊天记录搜索结果：一个会话和其中命中的消息
 */
public class FullSearchIMessageModel {
    public ConversationTable conversation;
    public List<IMessageTable> iMessages;
}
