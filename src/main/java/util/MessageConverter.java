/*
 * Marks which chat messages show a time header by comparing each message's sendTime with the one
 * before it in list order. convertAll handles a whole page, and appendTo checks one new message
 * against the current last item.
 */
package util;

import com.belvinex.shejiao.db.table.IMessageTable;

import java.util.List;

/**
 * 聊天列表的时间标题：一条消息与上一条相隔超过 5 分钟（或是第一条）时显示发送时间
 */
public class MessageConverter {
    public static final long TIME_GAP = 5 * 60 * 1000L;

    /**
     * 按顺序为整页消息设置 isTimeShow，返回同一个列表
     */
    public static List<IMessageTable> convertAll(List<IMessageTable> messages) {
        for (int i = 0; i < messages.size(); i++) {
            // Example with sendTime 0, 200000, 600000: the first is true. 200000 is not over
            // 300000, so false; 400000 is, so true. A gap of exactly five minutes shows no header.
            messages.get(i).isTimeShow = i == 0 || messages.get(i).sendTime - messages.get(i - 1).sendTime > TIME_GAP;
        }
        return messages;
    }

    /**
     * 按列表最后一条消息设置将追加的消息的 isTimeShow，返回这条消息
     */
    public static IMessageTable appendTo(List data, IMessageTable item) {
        // On an empty list the new item is the first and always shows its time. The list must hold
        // only IMessageTable items for this cast.
        IMessageTable last = data.isEmpty() ? null : (IMessageTable) data.get(data.size() - 1);
        item.isTimeShow = last == null || item.sendTime - last.sendTime > TIME_GAP;
        return item;
    }
}
