/*
 * Shows feedback attachment thumbnails. A null item in the last slot is drawn as an add-picture
 * icon, loaded through an android.resource URI built from the app package name and the mipmap id.
 */
package app.adapter;

import com.blankj.utilcode.util.AppUtils;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.duoduo.sljy.R;
import com.luck.picture.lib.entity.LocalMedia;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

import androidx.annotation.NonNull;

import util.ImageLoader;

import base.BaseMessageAdapter;

public class FeedbackImageAdapter extends BaseMessageAdapter<LocalMedia, BaseViewHolder> {

    public FeedbackImageAdapter(List<LocalMedia> data) {
        super(R.layout.item_feedback_img, data);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, LocalMedia item) {
        try {
            RoundedImageView imageView = helper.getView(R.id.image);
            // Both conditions are needed: a null anywhere else falls to the else branch, where
            // getPath throws and the catch leaves the image as last bound.
            if (helper.getAdapterPosition() == (getData().size() - 1) && item == null) {
                String resPath = "android.resource://" + AppUtils.getAppPackageName() + "/" + R.mipmap.ic_add_picture;
                ImageLoader.loadImage(getContext(), imageView, resPath,
                        R.drawable.default_publish_img_bg, R.drawable.default_publish_img_bg);
            } else {
                ImageLoader.loadImage(getContext(), imageView, item.getPath(),
                        R.drawable.default_publish_img_bg, R.drawable.default_publish_img_bg);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
