/*
 * Tests paging, unread counts and read marks of notice messages for the logged-in user, and the
 * lookup of a pending post together with its pictures. Notices n1 to n5 get createTime i × 100,
 * and n5 is addressed to 1009, so 1001 owns n1 to n4 and its newest is n4.
 */
package app.db.dao;

import static org.junit.Assert.assertEquals;

import com.belvinex.shejiao.db.table.NoticeMessageTable;
import com.belvinex.shejiao.db.table.PublishDynamicPictureTable;
import com.belvinex.shejiao.db.table.PublishDynamicTable;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import app.database.BoxStoreHolder;
import dao.PublishDynamicDao;

public class NoticeMessageDaoTest extends DbTestBase {

    @Test
    public void pagesCountsAndMarksMyNoticesNewestFirst() {
        List<NoticeMessageTable> notices = new ArrayList<>();
        for (int i = 1; i <= 5; i++) {
            NoticeMessageTable notice = new NoticeMessageTable();
            notice.msgId = "n" + i;
            notice.toUid = i == 5 ? 1009 : 1001;
            notice.createTime = i * 100L;
            notices.add(notice);
        }
        NoticeMessageDao.saveMessages(notices);

        // Page 0 of size 3, newest first, is n4, n3, n2, which leaves only n1 for page 1.
        assertEquals("n4", NoticeMessageDao.listPage(0, 3).get(0).msgId);
        List<NoticeMessageTable> second = NoticeMessageDao.listPage(1, 3);
        assertEquals(1, second.size());
        assertEquals("n1", second.get(0).msgId);
        assertEquals("n4", NoticeMessageDao.findLatest().msgId);
        // n5 belongs to 1009, so 1001 has 4 unread.
        assertEquals(4, NoticeMessageDao.countUnread());

        // markAllRead touches only 1001's notices, so 1009's one stays unread.
        NoticeMessageDao.markAllRead();
        assertEquals(0, NoticeMessageDao.countUnread());
        login(1009);
        assertEquals(1, NoticeMessageDao.countUnread());
    }

    @Test
    public void findsThePendingPostAndItsPictures() {
        PublishDynamicTable post = new PublishDynamicTable();
        post.content = "post";
        // The post is put directly on its box so that it has an id before the pictures link to it
        // by setTargetId.
        BoxStoreHolder.getBoxStore().boxFor(PublishDynamicTable.class).put(post);
        for (String path : new String[]{"/a.jpg", "/b.jpg"}) {
            PublishDynamicPictureTable picture = new PublishDynamicPictureTable();
            picture.localPath = path;
            picture.dynamic.setTargetId(post.id);
            PublishPictureDao.savePicture(picture);
        }
        // A picture of a different new post must not appear in the list for post.
        PublishDynamicPictureTable other = new PublishDynamicPictureTable();
        other.dynamic.setTarget(new PublishDynamicTable());
        PublishPictureDao.savePicture(other);

        // as MainNavFragment_02's progress header joins them
        PublishDynamicTable table = PublishDynamicDao.findById(post.id);
        List<PublishDynamicPictureTable> pictures = PublishPictureDao.listByDynamicId(table.id);
        assertEquals(2, pictures.size());
        // The pictures are expected in save order, with /a.jpg first.
        assertEquals("/a.jpg", pictures.get(0).localPath);
    }
}
