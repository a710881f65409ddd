/*
 * Tests three list adapters whose rows depend on data saved in the local database: notice
 * messages, recommended-user cards and users-to-follow. The @Before step saves a follow of uid
 * 2002 and a contact for uid 2001. Rows for 2002 should then show the followed label, rows for
 * other uids the follow label, and rows from 2001 the contact's nickname and member tag. Taps on
 * row children go through one shared listener into tapped, and all rows are read through
 * AdapterRows.
 */
package app.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.belvinex.shejiao.R;
import com.belvinex.shejiao.db.table.IMContactTable;
import com.belvinex.shejiao.db.table.NoticeMessageTable;
import com.belvinex.shejiao.model.FollowModel;
import com.belvinex.shejiao.model.UsersRecommendFollowModel;

import org.junit.Before;
import org.junit.Test;

import java.util.Arrays;

import app.db.dao.DbTestBase;
import app.db.dao.FollowHelper;
import app.db.dao.ImContactHelper;
import base.BaseMessageAdapter;

/** The rows whose sender or follow button come from the local database (logged-in user 1001 follows 2002). */
public class FollowStateAdaptersTest extends DbTestBase {
    /**
     * Holds the ID of the last tapped view and its adapter position; -1 means no tap has arrived.
     */
    private final int[] tapped = {-1, -1};
    private final BaseMessageAdapter.ItemChildClickListener tapListener = (adapter, view, position) -> {
        tapped[0] = view.getId();
        tapped[1] = position;
    };

    @Before
    public void followAndKnowUsers() {
        // Marks uid 2002 as followed, which the adapters read when binding follow buttons.
        FollowModel follow = new FollowModel();
        follow.uid = 2002;
        follow.isFollow = true;
        FollowHelper.saveFollow(follow);
        // Contact 2001 supplies the nickname, member flag and birthday that notice rows from that
        // sender display.
        IMContactTable contact = new IMContactTable();
        contact.uid = 2001;
        contact.nickname = "Lily";
        contact.isMember = true;
        contact.birthday = PeopleAdaptersTest.birthday();
        ImContactHelper.saveContact(contact);
    }

    /**
     * Every notice gets the same send time, so the time column can be compared with that value
     * formatted as MM-dd HH:mm.
     */
    static NoticeMessageTable notice(int fromUid, int msgType, int dynamicId, String content) {
        NoticeMessageTable notice = new NoticeMessageTable();
        notice.fromUid = fromUid;
        notice.msgType = msgType;
        notice.dynamicId = dynamicId;
        notice.content = content;
        notice.sendTime = 1700000000000L;
        return notice;
    }

    static UsersRecommendFollowModel user(int uid, String nickname) {
        UsersRecommendFollowModel user = new UsersRecommendFollowModel();
        user.uid = uid;
        user.nickname = nickname;
        return user;
    }

    @Test
    public void noticeTextDependsOnTheMessageType() {
        // A null list is enough, since only getMessageText is called.
        NoticeMessageAdapter adapter = new NoticeMessageAdapter(null);
        // Types 1 and 2 prefix the content with "commented on you:" and "replied to you:", type 4
        // yields "followed you", and the unknown type 9 gives null.
        assertEquals("评论了你：好看", adapter.getMessageText(notice(1, 1, 0, "好看")));
        assertEquals("回复了你：谢谢", adapter.getMessageText(notice(1, 2, 0, "谢谢")));
        assertEquals("关注了你", adapter.getMessageText(notice(1, 4, 0, "关注了你")));
        assertNull(adapter.getMessageText(notice(1, 9, 0, "?")));
    }

    @Test
    public void noticeRowsShowSenderPostImageOrFollowState() {
        // Row 0 is a comment from the known contact on post 7, rows 1 and 2 are follow notices
        // from a followed and an unfollowed sender, and row 3 has a type the text lookup does not
        // know.
        NoticeMessageAdapter adapter = new NoticeMessageAdapter(Arrays.asList(
                notice(2001, 1, 7, "好看"), notice(2002, 4, 0, "关注了你"), notice(2001, 4, 0, "关注了你"), notice(2001, 9, 0, "?")));
        adapter.setOnItemChildClickListener(tapListener);
        AdapterRows rows = new AdapterRows(adapter);

        assertEquals("Lily", rows.text(0, R.id.nickname));
        assertTrue(rows.shown(0, R.id.vip_tagview));
        // The astrology tag is worked out from the contact's stored birthday.
        assertEquals("摩羯座", rows.text(0, R.id.astro_tagview));
        assertEquals("评论了你：好看", rows.text(0, R.id.content));
        assertEquals(TimeUtils.millis2String(1700000000000L, "MM-dd HH:mm"), rows.text(0, R.id.time));
        // The notice tied to post 7 shows the post image.
        assertTrue(rows.shown(0, R.id.right_img));
        assertEquals("已关注", rows.text(1, R.id.follow_btn));
        assertEquals("关注", rows.text(2, R.id.follow_btn));
        // An unknown type still binds the sender's nickname.
        assertEquals("Lily", rows.text(3, R.id.nickname));
        // Tapping the follow button reaches the listener with the row's adapter position.
        rows.view(2, R.id.follow_btn).performClick();
        assertEquals(2, tapped[1]);
        // bound again for a sender with no contact, the row keeps nothing of Lily
        adapter.getData().set(0, notice(2003, 1, 7, "好看"));
        AdapterRows.rebind(rows.list, 0);
        // Empty text and a hidden member tag show that binding clears these fields for an unknown
        // sender.
        assertEquals("", rows.text(0, R.id.nickname));
        assertFalse(rows.shown(0, R.id.vip_tagview));
    }

    @Test
    public void recommendCardsShowFollowStateAndWiderFirstMargin() {
        // Lily (2001) is not followed and Tom (2002) is, so the labels read follow, then followed.
        RecommendUsersAdapter adapter = new RecommendUsersAdapter(Arrays.asList(user(2001, "Lily"), user(2002, "Tom")));
        adapter.setOnItemChildClickListener(tapListener);
        AdapterRows rows = new AdapterRows(adapter);

        assertEquals("关注", rows.text(0, R.id.follow));
        assertEquals("已关注", rows.text(1, R.id.follow));
        // The first card's left margin is 8 dp against 4 dp for the rest, giving the strip a wider
        // leading edge.
        assertEquals(SizeUtils.dp2px(8), ((RecyclerView.LayoutParams) rows.row(0).getLayoutParams()).leftMargin);
        assertEquals(SizeUtils.dp2px(4), ((RecyclerView.LayoutParams) rows.row(1).getLayoutParams()).leftMargin);
        rows.view(1, R.id.follow).performClick();
        // The listener gets the tapped view itself, so its ID is checked as well as the position.
        assertEquals(R.id.follow, tapped[0]);
        assertEquals(1, tapped[1]);
    }

    @Test
    public void usersToFollowShowFollowStateAndPassFollowTaps() {
        // Tom (2002) is followed and Ann (2003) is not.
        UsersRecommendFollowAdapter adapter = new UsersRecommendFollowAdapter(Arrays.asList(user(2002, "Tom"), user(2003, "Ann")));
        adapter.setOnItemChildClickListener(tapListener);
        AdapterRows rows = new AdapterRows(adapter);

        assertEquals("Tom", rows.text(0, R.id.nickname));
        assertEquals("已关注", rows.text(0, R.id.follow));
        assertEquals("关注", rows.text(1, R.id.follow));
        rows.view(1, R.id.follow).performClick();
        assertEquals(1, tapped[1]);
    }
}
