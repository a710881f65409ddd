/*
 * Stores and queries records saying that user suid has blacklisted user ruid. The check always
 * fixes ruid to the logged-in user, so it answers whether a given uid has blocked the current
 * user.
 */
package app.db.dao;

import com.belvinex.shejiao.db.table.BeBlacklistTable;
import com.belvinex.shejiao.db.table.BeBlacklistTable_;

import manager.UserManager;

import app.database.BoxStoreHolder;

/**
 * 被拉黑记录：suid 拉黑了 ruid。对方拉黑了我时，发给对方的消息只在本地显示提示。
 */
public class AccountStatusChecker {

    public static void saveBeBlacklist(BeBlacklistTable table) {
        try {
            // Any storage error is only printed, so callers cannot tell whether the record was
            // saved.
            BoxStoreHolder.getBoxStore().boxFor(BeBlacklistTable.class).put(table);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * uid 是否拉黑了当前用户
     */
    public static boolean isBlacklistedBy(int uid) {
        try {
            // With no logged-in user there is no ruid to match, so the answer is false.
            if (UserManager.getInstance().getUser() == null) return false;
            BeBlacklistTable table = BoxStoreHolder.getBoxStore().boxFor(BeBlacklistTable.class).query()
                    .equal(BeBlacklistTable_.suid, uid)
                    .equal(BeBlacklistTable_.ruid, UserManager.getInstance().getUser().uid)
                    .build().findFirst();
            // A matching record counts only when isBlack is set; a record with isBlack false, like
            // a missing record or a query error, means not blocked.
            return table != null && table.isBlack;
        } catch (Exception exception) {
            exception.printStackTrace();
            return false;
        }
    }

}
