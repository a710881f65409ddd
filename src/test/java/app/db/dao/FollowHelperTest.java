/*
 * Checks follow rows and IM contact profiles in the store, scoped to the logged-in user that
 * DbTestBase sets. follow builds a FollowModel holding its id, target uid, nickname and follow
 * flag.
 */
package app.db.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.belvinex.shejiao.db.table.IMContactTable;
import com.belvinex.shejiao.model.FollowModel;

import java.util.Arrays;

import org.junit.Test;

public class FollowHelperTest extends DbTestBase {

    static FollowModel follow(long id, int uid, String nickname, boolean isFollow) {
        FollowModel model = new FollowModel();
        model.id = id;
        model.uid = uid;
        model.nickname = nickname;
        model.isFollow = isFollow;
        return model;
    }

    @Test
    public void countsSearchesAndTellsMyFollows() {
        // 1001 stores a follow of 2001 and an unfollow of 2002, while 1009 follows 2003.
        FollowHelper.saveFollows(Arrays.asList(follow(1, 2001, "Lily", true), follow(2, 2002, "Lilia", false)));
        login(1009);
        FollowHelper.saveFollow(follow(3, 2003, "Lina", true));
        login(1001);

        // Only rows with isFollow count, so 1001 follows just one user.
        assertEquals(1, FollowHelper.countFollowing());
        // The search also drops the unfollowed Lilia and 1009's Lina, even though both contain Li.
        assertEquals("Lily", FollowHelper.searchFollowing("Li").get(0).nickname);
        assertEquals(1, FollowHelper.searchFollowing("Li").size());
        assertTrue(FollowHelper.isFollowing(2001));
        // a stored unfollow, another user's follow, no row
        assertFalse(FollowHelper.isFollowing(2002));
        assertFalse(FollowHelper.isFollowing(2003));
        // findFollow still returns a stored unfollow, carrying the model's uid in to_uid.
        assertEquals(2002, FollowHelper.findFollow(2002).to_uid);
    }

    @Test
    public void savesAndFindsImProfiles() {
        IMContactTable profile = new IMContactTable();
        profile.uid = 2001;
        profile.nickname = "Lily";
        ImContactHelper.saveContacts(Arrays.asList(profile));

        assertEquals("Lily", ImContactHelper.findContact(2001).nickname);
        // hasContact takes the uid as a long.
        assertTrue(ImContactHelper.hasContact(2001L));
        assertFalse(ImContactHelper.hasContact(2002L));
        assertEquals(1, ImContactHelper.loadContacts().size());
    }
}
