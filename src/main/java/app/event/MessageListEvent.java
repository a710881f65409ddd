/*
 * Event holding the caller's list of IMessageTable records by reference, not as a copy.
 */
package app.event;

import com.belvinex.shejiao.db.table.IMessageTable;

import java.util.List;

public class MessageListEvent {

    public final List<IMessageTable> messages;

    public MessageListEvent(List<IMessageTable> messages) {
        this.messages = messages;
    }
}
