/*
 * Stores system notices addressed to the signed-in user in ObjectBox and reads them newest first.
 * Reads and markAllRead cover only rows whose toUid is the current uid, and without a signed-in
 * user they do nothing and return null or zero. existsByMsgId and the save methods ignore the
 * user. Exceptions are printed and replaced by null, zero, false or no write.
 */
package app.db.dao;

import com.belvinex.shejiao.db.table.NoticeMessageTable;
import com.belvinex.shejiao.db.table.NoticeMessageTable_;

import io.objectbox.query.QueryBuilder;

import java.util.List;

import manager.UserManager;

import app.database.BoxStoreHolder;

public class NoticeMessageDao {

    public static List<NoticeMessageTable> listPage(int page, int pageSize) {
        try {
            if (UserManager.getInstance().getUser() != null && UserManager.getInstance().getUser().uid != 0) {
                // page is zero-based: page 2 with pageSize 20 skips 40 rows and returns the next
                // 20 by descending createTime. The offset is multiplied in int arithmetic before
                // being passed on.
                return BoxStoreHolder.getBoxStore().boxFor(NoticeMessageTable.class).query()
                        .equal(NoticeMessageTable_.toUid, UserManager.getInstance().getUser().uid)
                        .orderDesc(NoticeMessageTable_.createTime)
                        .build().find(page * pageSize, pageSize);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return null;
    }

    public static NoticeMessageTable findLatest() {
        try {
            if (UserManager.getInstance().getUser() != null && UserManager.getInstance().getUser().uid != 0) {
                // Newest notice for the current user by createTime; null when there is none.
                return BoxStoreHolder.getBoxStore().boxFor(NoticeMessageTable.class).query()
                        .equal(NoticeMessageTable_.toUid, UserManager.getInstance().getUser().uid)
                        .orderDesc(NoticeMessageTable_.createTime)
                        .build().findFirst();
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return null;
    }

    public static long countUnread() {
        try {
            if (UserManager.getInstance().getUser() != null && UserManager.getInstance().getUser().uid != 0) {
                // markAllRead flips exactly the rows this counts, so after it this returns 0 until
                // new unread notices are saved.
                return BoxStoreHolder.getBoxStore().boxFor(NoticeMessageTable.class).query()
                        .equal(NoticeMessageTable_.toUid, UserManager.getInstance().getUser().uid)
                        .equal(NoticeMessageTable_.isRead, false)
                        .build().count();
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return 0;
    }

    public static boolean existsByMsgId(String id) {
        try {
            // Counts instead of using findUnique, so duplicates give true; the test is not scoped
            // to the user, so a matching msgId under another toUid also counts.
            return BoxStoreHolder.getBoxStore().boxFor(NoticeMessageTable.class).query()
                    .equal(NoticeMessageTable_.msgId, id, QueryBuilder.StringOrder.CASE_SENSITIVE)
                    .build().count() > 0;
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return false;
    }

    public static void saveMessages(List<NoticeMessageTable> tables) {
        try {
            BoxStoreHolder.getBoxStore().boxFor(NoticeMessageTable.class).put(tables);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    public static void saveMessage(NoticeMessageTable table) {
        try {
            BoxStoreHolder.getBoxStore().boxFor(NoticeMessageTable.class).put(table);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    public static void markAllRead() {
        try {
            if (UserManager.getInstance().getUser() != null && UserManager.getInstance().getUser().uid != 0) {
                List<NoticeMessageTable> list = BoxStoreHolder.getBoxStore().boxFor(NoticeMessageTable.class).query()
                        .equal(NoticeMessageTable_.toUid, UserManager.getInstance().getUser().uid)
                        .equal(NoticeMessageTable_.isRead, false)
                        .build().find();
                // Each loaded row is flipped in memory, then all are written in one batch through
                // saveMessages, which prints and drops its own errors.
                for (NoticeMessageTable table : list) {
                    table.isRead = true;
                }
                saveMessages(list);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

}
