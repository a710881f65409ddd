/*
 * Publishes a stored draft post by uploading its pictures one at a time and then submitting the
 * post with their server paths. publish is re-entered after each upload: every call skips done
 * pictures, reuses a finished upload whose pathMd5 matches, starts at most one new upload and
 * returns. The UploadDispatcher callbacks match the finished task against uploadingKey and either
 * continue publish or end with a failure. Only one picture upload is tracked at a time through the
 * shared uploading and uploadingKey fields.
 */
package app.dynamic;

import com.belvinex.shejiao.R;
import com.belvinex.shejiao.db.table.PublishDynamicPictureTable;
import com.belvinex.shejiao.db.table.PublishDynamicTable;
import com.belvinex.shejiao.model.DynamicModel;
import com.belvinex.shejiao.model.DynamicPictureModel;
import com.belvinex.shejiao.net.DynamicPublishRequest;
import com.belvinex.shejiao.net.OSSFileUploadRequest;
import com.belvinex.shejiao.net.base.ErrorResult;
import com.blankj.utilcode.util.FileUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import app.config.OssPaths;
import app.db.dao.PublishPictureDao;
import app.event.DynamicEvent;
import app.oss.UploadResult;
import app.oss.UploadTask;
import app.rpc.OssClientException;
import app.rpc.OssServiceException;
import app.tracking.UploadDispatcher;
import app.tracking.UploadListener;
import dao.PublishDynamicDao;
import manager.AppContext;
import util.ToastHelper;

/**
 * 发布动态：逐张上传待发布动态的图片（图片 status 1 为已上传，2 为上传失败；同一文件已上传过时按
 * pathMd5 复用地址），都上传后提交动态。成功发出 DynamicEvent(timestamp, 2, 新动态)，失败发出类型 1 并提示
 */
public class DynamicPublisher implements UploadListener {
    public static final String BUCKET = "media-bucket";
    /**
     * The first getInstance call both creates the singleton and registers it with
     * UploadDispatcher, so the listener is added only once.
     */
    public static DynamicPublisher instance;

    public static DynamicPublisher getInstance() {
        if (instance == null) {
            instance = new DynamicPublisher();
            UploadDispatcher.getInstance().addListener(instance);
        }
        return instance;
    }

    // 正在上传的图片和它的对象 key
    public PublishDynamicPictureTable uploading;
    public String uploadingKey;

    /**
     * Example with three pictures where the first has status 1 and the second has none: the first
     * is skipped, the second starts an upload and the call returns, and onSuccess calls publish
     * again, which then reaches the third picture.
     */
    public void publish(long dynamicId) {
        try {
            List<PublishDynamicPictureTable> pictures = PublishPictureDao.listByDynamicId(dynamicId);
            for (PublishDynamicPictureTable picture : pictures) {
                if (picture.status == 1) continue;
                // A picture with the same pathMd5 that is already uploaded is reused without
                // another upload.
                PublishDynamicPictureTable uploaded = PublishPictureDao.findByPathMd5(picture.pathMd5);
                if (uploaded != null && uploaded.status == 1) {
                    picture.serverPath = uploaded.serverPath;
                    picture.status = 1;
                    PublishPictureDao.savePicture(picture);
                    continue;
                }
                uploading = picture;
                // With pathMd5 "abc" and a local file ending in ".jpg", the key is
                // "shejiao_v2/dynamic/image/abc.jpg"; a file with no extension gets no dot.
                uploadingKey = OssPaths.buildObjectKey("shejiao_v2/dynamic/image/", picture.pathMd5, FileUtils.getFileExtension(picture.localPath));
                new OSSFileUploadRequest().request(BUCKET, uploadingKey, picture.localPath);
                // Returning here keeps one upload in flight, and the rest of the loop resumes from
                // the upload callback.
                return;
            }
            // Reached only when every picture has status 1, including the case of no pictures,
            // which submits a post with an empty picture list.
            submit(dynamicId, pictures);
        } catch (Exception e) {
            e.printStackTrace();
            fail(dynamicId, AppContext.getInstance().getContext().getString(R.string.publish_dynamic_upload_failed));
        }
    }

    /**
     * Builds one DynamicPictureModel per picture in list order from its serverPath and size, then
     * sends them with the stored post row.
     */
    public final void submit(long dynamicId, List<PublishDynamicPictureTable> pictureTables) {
        PublishDynamicTable table = PublishDynamicDao.findById(dynamicId);
        List<DynamicPictureModel> pictures = new ArrayList<>();
        for (PublishDynamicPictureTable pictureTable : pictureTables) {
            DynamicPictureModel picture = new DynamicPictureModel();
            picture.path = pictureTable.serverPath;
            picture.width = pictureTable.width;
            picture.height = pictureTable.height;
            pictures.add(picture);
        }
        new DynamicPublishRequest() {
            @Override
            public void onPostExecute(DynamicModel result) {
                // A successful submit posts event type 2 carrying the server's DynamicModel.
                EventBus.getDefault().post(new DynamicEvent(dynamicId, 2, result));
            }

            @Override
            public void onErrorResult(ErrorResult errorResult) {
                fail(dynamicId, errorResult.msg);
            }
        }.request(table, pictures);
    }

    public final void fail(long dynamicId, String msg) {
        // A failure posts event type 1 with no model, then shows the message as a toast.
        EventBus.getDefault().post(new DynamicEvent(dynamicId, 1, null));
        ToastHelper.show(msg);
    }

    @Override
    public void onSuccess(UploadTask task, UploadResult result) {
        // Callbacks for other uploads, or for an upload that is no longer tracked, are ignored by
        // comparing object keys.
        if (uploading == null || !task.getObjectKey().equals(uploadingKey)) return;
        PublishDynamicPictureTable picture = uploading;
        // uploading is cleared before publish runs again, because that call may start the next
        // upload and set a new picture.
        uploading = null;
        // uploadingKey still holds this picture's key here, since publish has not yet replaced it.
        picture.serverPath = OSSFileUploadRequest.mediaUrl(uploadingKey);
        picture.status = 1;
        PublishPictureDao.savePicture(picture);
        publish(picture.dynamic.getTargetId());
    }

    @Override
    public void onFailure(UploadTask task, OssClientException clientException, OssServiceException serviceException) {
        if (uploading == null || !task.getObjectKey().equals(uploadingKey)) return;
        PublishDynamicPictureTable picture = uploading;
        uploading = null;
        // The picture is marked 2 and publishing stops; a later publish call retries it, because
        // only status 1 is skipped.
        picture.status = 2;
        PublishPictureDao.savePicture(picture);
        fail(picture.dynamic.getTargetId(), AppContext.getInstance().getContext().getString(R.string.publish_dynamic_upload_failed));
    }

    @Override
    public void onProgress(UploadTask task, long value, long max) {
    }
}
