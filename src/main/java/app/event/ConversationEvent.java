/*
 * Immutable event wrapping one ConversationTable record passed to subscribers unchanged.
 */
package app.event;

import com.belvinex.shejiao.db.table.ConversationTable;

public class ConversationEvent {

    public final ConversationTable table;

    public ConversationEvent(ConversationTable table) {
        this.table = table;
    }
}
