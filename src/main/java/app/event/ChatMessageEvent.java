/*
 * Immutable event wrapping one IMessageTable record for subscribers.
 */
package app.event;

import com.belvinex.shejiao.db.table.IMessageTable;

public class ChatMessageEvent {

    public final IMessageTable table;

    public ChatMessageEvent(IMessageTable table) {
        this.table = table;
    }
}
