/*
 * Immutable event wrapping one IMessageTable record, stored by reference.
 */
package app.event;

import com.belvinex.shejiao.db.table.IMessageTable;

public class MessageEvent {

    public final IMessageTable table;

    public MessageEvent(IMessageTable table) {
        this.table = table;
    }
}
