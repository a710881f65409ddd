/*
 * Keeps the signed-in user's contact list in the local ObjectBox store. Friend models are copied
 * into UsersContactTable rows owned by the current uid, and reads cover only that owner's rows
 * that are not soft-deleted. Each method first requires UserManager to hold a user with a nonzero
 * uid; without one, or when the store throws, it does nothing and returns null or zero. The two
 * methods that store friends post a RefreshEvent on the default EventBus afterwards.
 */
package app.db.dao;

import com.belvinex.shejiao.db.table.UsersContactTable;
import com.belvinex.shejiao.db.table.UsersContactTable_;
import com.belvinex.shejiao.model.FriendModel;

import io.objectbox.query.QueryBuilder;

import java.util.ArrayList;
import java.util.List;

import app.event.RefreshEvent;

import manager.UserManager;

import app.database.BoxStoreHolder;

import org.greenrobot.eventbus.EventBus;

public class ContactDao {

    public static UsersContactTable findContact(int toUid) {
        try {
            if (UserManager.getInstance().getUser() != null && UserManager.getInstance().getUser().uid != 0) {
                // findUnique returns null when no row matches and throws when more than one live
                // row has the same owner and toUid; that exception lands in the catch below, so
                // duplicates also give null.
                return BoxStoreHolder.getBoxStore().boxFor(UsersContactTable.class).query()
                        .equal(UsersContactTable_.fromUid, UserManager.getInstance().getUser().uid)
                        .equal(UsersContactTable_.isDelete, false)
                        .equal(UsersContactTable_.toUid, toUid)
                        .build().findUnique();
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return null;
    }

    public static long countContacts() {
        try {
            if (UserManager.getInstance().getUser() != null && UserManager.getInstance().getUser().uid != 0) {
                // Counts only the current owner's live rows: 5 rows with 2 of them flagged deleted
                // gives 3.
                return BoxStoreHolder.getBoxStore().boxFor(UsersContactTable.class).query()
                        .equal(UsersContactTable_.fromUid, UserManager.getInstance().getUser().uid)
                        .equal(UsersContactTable_.isDelete, false)
                        .build().count();
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return 0;
    }

    public static List<UsersContactTable> searchContacts(String nickname) {
        try {
            if (UserManager.getInstance().getUser() != null && UserManager.getInstance().getUser().uid != 0) {
                // The match is a case-sensitive substring test on nickname, so "an" finds "Dan"
                // but not "DAN". A signed-in user with no matches gets an empty list, while no
                // user or a store error gives null, so callers must handle both.
                return BoxStoreHolder.getBoxStore().boxFor(UsersContactTable.class).query()
                        .contains(UsersContactTable_.nickname, nickname, QueryBuilder.StringOrder.CASE_SENSITIVE)
                        .equal(UsersContactTable_.isDelete, false)
                        .equal(UsersContactTable_.fromUid, UserManager.getInstance().getUser().uid)
                        .build().find();
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return null;
    }

    public static void saveContact(FriendModel friend) {
        try {
            if (UserManager.getInstance().getUser() != null && UserManager.getInstance().getUser().uid != 0) {
                UsersContactTable table = new UsersContactTable();
                // The friend's id is reused as the row id, so put overwrites an existing row with
                // that id instead of adding one; an id of 0 makes ObjectBox assign a new id.
                table.id = friend.id;
                table.fromUid = UserManager.getInstance().getUser().uid;
                table.toUid = friend.uid;
                table.createTime = friend.createTime;
                table.remark = friend.remark;
                table.friendFrom = friend.friendFrom;
                // The soft-delete flag comes from the model, so saving a friend marked deleted
                // hides it from the read methods here.
                table.isDelete = friend.isDelete;

                table.sex = friend.sex;
                table.nickname = friend.nickname;
                table.UType = friend.UType;
                table.avatarUrl = friend.avatarUrl;
                table.birthday = friend.birthday;
                table.signature = friend.signature;

                BoxStoreHolder.getBoxStore().boxFor(UsersContactTable.class).put(table);
                // Posted only after put returns; if put throws, the catch skips the event.
                EventBus.getDefault().post(new RefreshEvent());
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Calling this with true and then saveContacts with a full friend list leaves only the listed
     * friends live, because saveContacts rewrites just the rows whose ids it receives and takes
     * their flag from the models. No RefreshEvent is posted here.
     */
    public static void setAllDeleted(boolean deleted) {
        try {
            if (UserManager.getInstance().getUser() != null && UserManager.getInstance().getUser().uid != 0) {
                // The query does not filter on isDelete, so every row of the current owner,
                // already deleted or not, gets the new flag and is written back in one batch put.
                List<UsersContactTable> contacts = BoxStoreHolder.getBoxStore().boxFor(UsersContactTable.class).query().equal(UsersContactTable_.fromUid, UserManager.getInstance().getUser().uid).build().find();
                for (UsersContactTable contact : contacts) {
                    contact.isDelete = deleted;
                }
                BoxStoreHolder.getBoxStore().boxFor(UsersContactTable.class).put(contacts);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    public static void saveContacts(List<FriendModel> friends) {
        try {
            if (UserManager.getInstance().getUser() != null && UserManager.getInstance().getUser().uid != 0) {
                // A null or empty list skips the write but still reaches the event post below.
                if (friends != null && friends.size() > 0) {
                    List<UsersContactTable> tables = new ArrayList<>();
                    for (FriendModel friend : friends) {
                        UsersContactTable table = new UsersContactTable();
                        table.id = friend.id;
                        table.fromUid = UserManager.getInstance().getUser().uid;
                        table.toUid = friend.uid;
                        table.createTime = friend.createTime;
                        table.remark = friend.remark;
                        table.friendFrom = friend.friendFrom;
                        table.isDelete = friend.isDelete;

                        table.sex = friend.sex;
                        table.nickname = friend.nickname;
                        table.UType = friend.UType;
                        table.avatarUrl = friend.avatarUrl;
                        table.birthday = friend.birthday;
                        table.signature = friend.signature;

                        tables.add(table);
                    }
                    BoxStoreHolder.getBoxStore().boxFor(UsersContactTable.class).put(tables);
                }
                EventBus.getDefault().post(new RefreshEvent());
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

}
