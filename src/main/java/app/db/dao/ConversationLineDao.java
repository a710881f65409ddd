/*
 * Reads and writes IMConversationLineTable rows in the ObjectBox store. The lookup is limited to
 * lines sent by the signed-in user, while the save methods write whatever they are given without
 * checking the user. Store errors are printed and give null or no write.
 */
package app.db.dao;

import com.belvinex.shejiao.db.table.IMConversationLineTable;
import com.belvinex.shejiao.db.table.IMConversationLineTable_;

import java.util.List;

import manager.UserManager;

import app.database.BoxStoreHolder;

public class ConversationLineDao {

    public static IMConversationLineTable findByReceiveUid(int toUid) {
        try {
            if (UserManager.getInstance().getUser() != null && UserManager.getInstance().getUser().uid != 0) {
                // Matches sendUid to the current uid and receiveUid to toUid; more than one match
                // makes findUnique throw, which the catch turns into null.
                return BoxStoreHolder.getBoxStore().boxFor(IMConversationLineTable.class).query()
                        .equal(IMConversationLineTable_.sendUid, UserManager.getInstance().getUser().uid)
                        .equal(IMConversationLineTable_.receiveUid, toUid)
                        .build().findUnique();
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return null;
    }

    public static void saveLine(IMConversationLineTable line) {
        try {
            BoxStoreHolder.getBoxStore().boxFor(IMConversationLineTable.class).put(line);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    public static void saveLines(List<IMConversationLineTable> tables) {
        try {
            BoxStoreHolder.getBoxStore().boxFor(IMConversationLineTable.class).put(tables);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

}
