/*
 * Static helpers that read and store PublishDynamicTable rows through the shared box store; any
 * exception is printed and swallowed.
 */
package dao;

import com.belvinex.shejiao.db.table.PublishDynamicTable;

import app.database.BoxStoreHolder;

public class PublishDynamicDao {

    /**
     * 待发布的动态，没有时为 null
     */
    public static PublishDynamicTable findById(long id) {
        try {
            // A failure returns null, the same as an unknown id.
            return BoxStoreHolder.getBoxStore().boxFor(PublishDynamicTable.class).get(id);
        } catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }

    /**
     * 保存待发布的动态（id 为发布时间戳，由调用方给出）
     */
    public static void saveDynamic(PublishDynamicTable table) {
        try {
            // put inserts or overwrites the row with the table's id; a failure is only printed, so
            // callers cannot tell it failed.
            BoxStoreHolder.getBoxStore().boxFor(PublishDynamicTable.class).put(table);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

}
