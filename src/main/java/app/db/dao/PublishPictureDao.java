/*
 * Tracks pictures attached to a dynamic being published, stored as PublishDynamicPictureTable rows
 * in ObjectBox. It lists them per dynamic, finds one by pathMd5, counts a dynamic's pictures in a
 * given status and saves changes. Exceptions are printed and give null, zero or no write.
 */
package app.db.dao;

import com.belvinex.shejiao.db.table.PublishDynamicPictureTable;
import com.belvinex.shejiao.db.table.PublishDynamicPictureTable_;

import io.objectbox.query.QueryBuilder;

import java.util.List;

import app.database.BoxStoreHolder;

public class PublishPictureDao {

    public static List<PublishDynamicPictureTable> listByDynamicId(long dynamicId) {
        try {
            return BoxStoreHolder.getBoxStore().boxFor(PublishDynamicPictureTable.class).query().equal(PublishDynamicPictureTable_.dynamicId, dynamicId).build().find();
        } catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }

    public static PublishDynamicPictureTable findByPathMd5(String pathMd5) {
        try {
            // findFirst rather than findUnique, so several rows with the same pathMd5 do not fail
            // and one of them is returned; null when none match.
            return BoxStoreHolder.getBoxStore().boxFor(PublishDynamicPictureTable.class).query().equal(PublishDynamicPictureTable_.pathMd5, pathMd5, QueryBuilder.StringOrder.CASE_SENSITIVE).build().findFirst();
        } catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }

    public static long countByStatusAndDynamicId(int status, long dynamicId) {
        try {
            // Both filters must hold; a dynamic with no pictures, or none in that status, gives 0,
            // the same value a store error returns.
            return BoxStoreHolder.getBoxStore().boxFor(PublishDynamicPictureTable.class).query().equal(PublishDynamicPictureTable_.status, status).equal(PublishDynamicPictureTable_.dynamicId, dynamicId).build().count();
        } catch (Exception exception) {
            exception.printStackTrace();
            return 0;
        }
    }

    public static void savePicture(PublishDynamicPictureTable picture) {
        try {
            // put inserts a row whose id is 0 and overwrites the row with a nonzero id.
            BoxStoreHolder.getBoxStore().boxFor(PublishDynamicPictureTable.class).put(picture);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

}
