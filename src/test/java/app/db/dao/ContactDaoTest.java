/*
 * Tests the contact, conversation-line and blacklist lookups on a real store, each scoped to the
 * logged-in user that DbTestBase.login sets. Rows are saved under one uid, the login is switched,
 * and the reads check that only the current user's rows count. friend builds a bare FriendModel
 * holding its id, peer uid and nickname.
 */
package app.db.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.belvinex.shejiao.model.FriendModel;
import com.belvinex.shejiao.db.table.BeBlacklistTable;
import com.belvinex.shejiao.db.table.IMConversationLineTable;

import com.google.gson.Gson;

import java.util.Arrays;

import org.junit.Test;

public class ContactDaoTest extends DbTestBase {

    static FriendModel friend(long id, int uid, String nickname) {
        FriendModel friend = new FriendModel();
        friend.id = id;
        friend.uid = uid;
        friend.nickname = nickname;
        return friend;
    }

    @Test
    public void savesFindsCountsSearchesAndHidesOnlyMyContacts() {
        // The first two contacts are saved while 1001 is logged in and the third while 1009 is.
        // The owner comes from the login at save time, so uid 2001 exists once for each owner.
        ContactDao.saveContacts(Arrays.asList(friend(1, 2001, "Anna"), friend(2, 2002, "Hanna")));
        login(1009);
        ContactDao.saveContact(friend(3, 2001, "Anna"));
        login(1001);

        assertEquals("Hanna", ContactDao.findContact(2002).nickname);
        // The lookup returns 1001's row with id 1, not 1009's row with id 3 for the same uid.
        assertEquals(1, ContactDao.findContact(2001).id);
        assertEquals(2, ContactDao.countContacts());
        // The search is a substring match, and both Anna and Hanna contain nna.
        assertEquals(2, ContactDao.searchContacts("nna").size());
        // case-sensitive
        assertEquals(1, ContactDao.searchContacts("Han").size());
        assertEquals(0, ContactDao.searchContacts("han").size());

        // setAllDeleted hides only 1001's contacts, so after it 1009's single row still counts as
        // 1.
        ContactDao.setAllDeleted(true);
        assertNull(ContactDao.findContact(2002));
        assertEquals(0, ContactDao.countContacts());
        login(1009);
        assertEquals(1, ContactDao.countContacts());
    }

    @Test
    public void findsMyConversationLineByReceiver() {
        IMConversationLineTable mine = new IMConversationLineTable();
        mine.id = 1;
        mine.sendUid = 1001;
        mine.receiveUid = 2001;
        mine.isDnd = true;
        IMConversationLineTable other = new IMConversationLineTable();
        other.id = 2;
        other.sendUid = 1009;
        other.receiveUid = 2002;
        ConversationLineDao.saveLines(Arrays.asList(mine, other));

        assertEquals(true, ConversationLineDao.findByReceiveUid(2001).isDnd);
        // only lines the current user sends
        assertNull(ConversationLineDao.findByReceiveUid(2002));
    }

    @Test
    public void aPeerThatBlacklistedMeIsFound() {
        // as IMMessageHandler parses the BE_BLACKLIST command
        AccountStatusChecker.saveBeBlacklist(new Gson().fromJson("{\"id\":7,\"suid\":2001,\"ruid\":1001,\"isBlack\":true}", BeBlacklistTable.class));
        AccountStatusChecker.saveBeBlacklist(new Gson().fromJson("{\"id\":8,\"suid\":2002,\"ruid\":1009,\"isBlack\":true}", BeBlacklistTable.class));

        // 2001 counts because its row names it as suid and 1001 as ruid. The 2002 row names 1009
        // as ruid, so it does not count for 1001.
        assertTrue(AccountStatusChecker.isBlacklistedBy(2001));
        assertFalse(AccountStatusChecker.isBlacklistedBy(2002));
    }
}
