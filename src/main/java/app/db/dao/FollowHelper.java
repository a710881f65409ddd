/*
 * Stores and queries follow rows owned by the signed-in user. Every method first reads the current
 * user from UserManager and gives up, returning null, 0, false or nothing, when there is no user
 * or its uid is 0. Read methods then filter on from_uid equal to that uid, and the two save
 * methods set from_uid to it. The save methods copy a FollowModel into a FollowTable row, write it
 * with put, then post a RefreshEvent on the default EventBus. Exceptions are caught and printed,
 * and the method falls back to the same empty value.
 */
package app.db.dao;

import com.belvinex.shejiao.db.table.FollowTable;
import com.belvinex.shejiao.db.table.FollowTable_;
import com.belvinex.shejiao.model.FollowModel;

import io.objectbox.query.QueryBuilder;

import java.util.ArrayList;
import java.util.List;

import app.event.RefreshEvent;

import manager.UserManager;

import app.database.BoxStoreHolder;

import org.greenrobot.eventbus.EventBus;

public class FollowHelper {

    /**
     * Returns the first row from the current user to touid whatever its isFollow flag, so a kept
     * row marked as not followed still comes back; null when none matches.
     */
    public static FollowTable findFollow(int touid) {
        try {
            if (UserManager.getInstance().getUser() == null) return null;
            if (UserManager.getInstance().getUser().uid == 0) return null;
            // The uid is read again from UserManager for the query rather than kept from the
            // checks above.
            return BoxStoreHolder.getBoxStore().boxFor(FollowTable.class)
                    .query()
                    .equal(FollowTable_.from_uid, UserManager.getInstance().getUser().uid)
                    .equal(FollowTable_.to_uid, touid)
                    .build()
                    .findFirst();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Only rows with isFollow true are counted, so rows stored with isFollow false do not add to
     * the total.
     */
    public static long countFollowing() {
        try {
            if (UserManager.getInstance().getUser() == null) return 0;
            if (UserManager.getInstance().getUser().uid == 0) return 0;
            return BoxStoreHolder.getBoxStore().boxFor(FollowTable.class)
                    .query()
                    .equal(FollowTable_.from_uid, UserManager.getInstance().getUser().uid)
                    .equal(FollowTable_.isFollow, true)
                    .build()
                    .count();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }


    /**
     * Returns null, not an empty list, when there is no user or the query fails; no match gives an
     * empty list.
     */
    public static List<FollowTable> searchFollowing(String name) {
        try {
            if (UserManager.getInstance().getUser() == null) return null;
            if (UserManager.getInstance().getUser().uid == 0) return null;
            return BoxStoreHolder.getBoxStore().boxFor(FollowTable.class)
                    .query()
                    .contains(FollowTable_.nickname, name, QueryBuilder.StringOrder.CASE_SENSITIVE)
                    .equal(FollowTable_.isFollow, true)
                    .equal(FollowTable_.from_uid, UserManager.getInstance().getUser().uid)
                    .build()
                    .find();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Unlike testing findFollow for null, a stored row whose isFollow is false yields false here.
     */
    public static boolean isFollowing(int touid) {
        try {
            if (UserManager.getInstance().getUser() == null) return false;
            if (UserManager.getInstance().getUser().uid == 0) return false;
            FollowTable followTable = BoxStoreHolder.getBoxStore().boxFor(FollowTable.class)
                    .query()
                    .equal(FollowTable_.from_uid, UserManager.getInstance().getUser().uid)
                    .equal(FollowTable_.to_uid, touid)
                    .build()
                    .findFirst();
            if (followTable != null) {
                return followTable.isFollow;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


    public static void saveFollows(List<FollowModel> models) {
        try {
            if (UserManager.getInstance().getUser() == null) return;
            if (UserManager.getInstance().getUser().uid == 0) return;
            if (models != null && models.size() > 0) {
                List<FollowTable> tables = new ArrayList<>();
                for (FollowModel model : models) {
                    FollowTable followTable = new FollowTable();
                    // The row id comes from the model, so saving a model whose id is already
                    // stored replaces that row instead of adding a second one.
                    followTable.id = model.id;
                    // The owner is always the current user, never a field of the model, which
                    // keeps the rows scoped to whoever was signed in when they were saved.
                    followTable.from_uid = UserManager.getInstance().getUser().uid;
                    followTable.to_uid = model.uid;
                    followTable.createTime = model.createTime;
                    followTable.isFollow = model.isFollow;
                    followTable.sex = model.sex;
                    followTable.nickname = model.nickname;
                    followTable.UType = model.UType;
                    followTable.avatarUrl = model.avatarUrl;
                    followTable.birthday = model.birthday;
                    followTable.signature = model.signature;
                    followTable.loginTime = model.loginTime;
                    tables.add(followTable);
                }
                // One put writes the whole list, rather than one call per row.
                BoxStoreHolder.getBoxStore().boxFor(FollowTable.class).put(tables);
            }
            // Posted outside the size check, so a null or empty list still sends a refresh even
            // though nothing was written.
            EventBus.getDefault().post(new RefreshEvent());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Uses the same field mapping as saveFollows for a single model, so a new column has to be
     * copied in both methods.
     */
    public static void saveFollow(FollowModel model) {
        try {
            if (UserManager.getInstance().getUser() == null) return;
            if (UserManager.getInstance().getUser().uid == 0) return;
            FollowTable followTable = new FollowTable();
            followTable.id = model.id;
            followTable.from_uid = UserManager.getInstance().getUser().uid;
            followTable.to_uid = model.uid;
            followTable.createTime = model.createTime;
            followTable.isFollow = model.isFollow;
            followTable.sex = model.sex;
            followTable.nickname = model.nickname;
            followTable.UType = model.UType;
            followTable.avatarUrl = model.avatarUrl;
            followTable.birthday = model.birthday;
            followTable.signature = model.signature;
            followTable.loginTime = model.loginTime;
            BoxStoreHolder.getBoxStore().boxFor(FollowTable.class).put(followTable);
            EventBus.getDefault().post(new RefreshEvent());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
