/*
 * Binds each stored message's image into a grid cell of item_chat_setting_img, choosing between
 * the message's local file and its remote URL. The local path wins only when the current user sent
 * the message and the file still exists on disk; otherwise fileUrl is loaded.
 */
package app.adapter;

import android.widget.ImageView;

import com.blankj.utilcode.util.FileUtils;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.duoduo.sljy.R;
import com.belvinex.shejiao.db.table.IMessageTable;

import java.util.List;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import base.BaseMessageAdapter;
import manager.UserManager;
import util.ImageLoader;

public class ChatSettingImageAdapter extends BaseMessageAdapter<IMessageTable, BaseViewHolder> {


    public ChatSettingImageAdapter(@Nullable List<IMessageTable> data) {
        super(R.layout.item_chat_setting_img, data);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, IMessageTable item) {
        try {

            final ImageView imageView = helper.getView(R.id.image);

            // Own messages use the local file when it is still available
            boolean isLocal = (UserManager.getInstance().getUser() != null && item.sender_uid == UserManager.getInstance().getUser().uid);
            isLocal = isLocal && FileUtils.isFileExists(item.localPath);

            // If either check failed, fileUrl is used instead. ImageLoader gets default_img_bg for
            // both of its drawable arguments.
            String realUrl = (isLocal) ? item.localPath : item.fileUrl;

            ImageLoader.loadImage(getContext(), imageView, realUrl, R.drawable.default_img_bg, R.drawable.default_img_bg);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
