/*
 * Reads and writes contact rows in the shared box store with no scoping by user: queries match
 * only on the uid column, and writes go straight to put. Every method catches and prints
 * exceptions, returning null, false or nothing on failure.
 */
package app.db.dao;

import com.belvinex.shejiao.db.table.IMContactTable;
import com.belvinex.shejiao.db.table.IMContactTable_;

import java.util.List;

import app.database.BoxStoreHolder;

public class ImContactHelper {

    /**
     * Loads every stored contact, unfiltered; null is returned only when the query throws.
     */
    public static List<IMContactTable> loadContacts() {
        try {
            return BoxStoreHolder.getBoxStore().boxFor(IMContactTable.class)
                    .query()
                    .build()
                    .find();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    public static IMContactTable findContact(int uid) {
        try {
            return BoxStoreHolder.getBoxStore().boxFor(IMContactTable.class)
                    .query()
                    .equal(IMContactTable_.uid, uid)
                    .build()
                    .findFirst();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Takes a long where findContact takes an int, and is true when one or more rows carry that
     * uid.
     */
    public static boolean hasContact(long uid) {
        try {
            long count = BoxStoreHolder.getBoxStore().boxFor(IMContactTable.class)
                    .query()
                    .equal(IMContactTable_.uid, uid)
                    .build()
                    .count();
            return count > 0;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


    /**
     * Put inserts the row or, when its id is already stored, overwrites that row.
     */
    public static void saveContact(IMContactTable contactTable) {
        try {
            BoxStoreHolder.getBoxStore().boxFor(IMContactTable.class).put(contactTable);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static void saveContacts(List<IMContactTable> tables) {
        try {
            BoxStoreHolder.getBoxStore().boxFor(IMContactTable.class).put(tables);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
