/*
 * Opens the app's object store against the Robolectric application and checks three things: where
 * the data file lands, that a message's to-one link to its conversation survives a write and a
 * read, and that msgId is unique. The After step closes the store held in the static
 * BoxStoreHolder.boxStore and deletes its files, so the next test starts empty.
 */
package app.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.belvinex.shejiao.db.table.ConversationTable;
import com.belvinex.shejiao.db.table.IMessageTable;

import java.io.File;

import io.objectbox.Box;
import io.objectbox.exception.UniqueViolationException;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BoxStoreHolderTest {

    @After
    public void closeStore() {
        BoxStoreHolder.boxStore.close();
        BoxStoreHolder.boxStore.deleteAllFiles();
    }

    @Test
    public void opensTheModelInTheAppFilesAndKeepsRelationsAndUniqueKeys() {
        // the app's own files dir is a fresh temp folder for each Robolectric test
        BoxStoreHolder.initBoxStore(RuntimeEnvironment.getApplication());
        // The data file is expected under files/objectbox/objectbox; opening the store in any
        // other directory breaks this path.
        assertTrue(new File(RuntimeEnvironment.getApplication().getFilesDir(), "objectbox/objectbox/data.mdb").exists());

        ConversationTable conversation = new ConversationTable();
        conversation.session_id = "1_2";
        IMessageTable message = new IMessageTable();
        message.msgId = "m1";
        message.conversation.setTarget(conversation);
        Box<IMessageTable> box = BoxStoreHolder.getBoxStore().boxFor(IMessageTable.class);
        // Putting the message also puts its new target conversation, which gives conversation the
        // id compared below.
        box.put(message);

        IMessageTable read = box.get(message.id);
        assertEquals(conversation.id, read.conversation.getTargetId());
        assertEquals("1_2", read.conversation.getTarget().session_id);

        IMessageTable copy = new IMessageTable();
        copy.msgId = "m1";
        // A second message with the same msgId must throw UniqueViolationException. The
        // AssertionError from fail is not caught.
        try {
            box.put(copy);
            fail("msgId is unique");
        } catch (UniqueViolationException expected) {
        }
    }
}
