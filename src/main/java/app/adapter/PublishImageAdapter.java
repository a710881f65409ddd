/*
 * Shows the images picked for a post, loading each one from its local path into a rounded view. A
 * null item in the last slot is drawn with the app's add-picture resource instead.
 */
package app.adapter;

import androidx.annotation.NonNull;

import base.BaseMessageAdapter;

import com.blankj.utilcode.util.AppUtils;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.duoduo.sljy.R;
import com.luck.picture.lib.entity.LocalMedia;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

import util.ImageLoader;

public class PublishImageAdapter extends BaseMessageAdapter<LocalMedia, BaseViewHolder> {
    public PublishImageAdapter(List<LocalMedia> data) {
        super(R.layout.item_publish_img, data);
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, LocalMedia item) {
        // The add image is addressed as an android.resource URI built from the package name and
        // resource id, so ImageLoader loads it like any other path. Only the last position holding
        // a null item takes that branch; a null anywhere else reaches getPath and throws into the
        // catch.
        try {
            // 获取对应的RoundedImageView对象
            RoundedImageView avatar = holder.getView(R.id.image);
            //如果是最后一张且item为空
            if (holder.getBindingAdapterPosition() == getData().size() - 1 && item == null) {
                // 最后一项使用应用内的资源图片
                String resourceUri = "android.resource://" + AppUtils.getAppPackageName() + "/" + R.mipmap.ic_add_picture;
                // 加载图片
                ImageLoader.loadImage(getContext(),
                        avatar,
                        resourceUri,
                        R.drawable.default_publish_img_bg,
                        R.drawable.default_publish_img_bg);
            } else {
                //加载普通图片
                String path = item.getPath();
                // 加载图像
                ImageLoader.loadImage(getContext(),
                        avatar,
                        path,
                        R.drawable.default_publish_img_bg,
                        R.drawable.default_publish_img_bg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
