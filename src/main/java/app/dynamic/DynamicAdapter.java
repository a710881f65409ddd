/*
 * Binds a list of posts into recycler rows. View type 0 uses the full post layout and gets its
 * text, author, buttons and pictures bound. Types 101 and 102 share a placeholder layout and bind
 * nothing. Each bind step runs inside its own try/catch that prints the exception, so one bad post
 * leaves its row partly bound instead of crashing the list. Tapping a picture opens a preview
 * screen that receives the whole post.
 */
package app.dynamic;

import androidx.annotation.NonNull;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.duoduo.sljy.R;
import com.belvinex.library.picturecombine.PictureCombineView;
import com.belvinex.shejiao.activity.DynamicPhotoViewPagerPreviewActivity;
import com.belvinex.shejiao.model.DynamicModel;
import com.belvinex.shejiao.model.DynamicPictureModel;
import com.belvinex.shejiao.model.UsersRecommendFollowModel;
import com.belvinex.shejiao.ui.widget.LikeButton;
import com.belvinex.shejiao.ui.widget.TagView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import base.BaseMultiTypeAdapter;
import base.BaseMessageAdapter;

import listener.RecommendUserClickListener;

import app.adapter.RecommendUsersAdapter;

import manager.UserManager;
import util.ImageLoader;
import util.PictureLoader;

import app.util.ImageItem;

public class DynamicAdapter extends BaseMultiTypeAdapter<DynamicModel, BaseViewHolder> {

    public DynamicAdapter(List<DynamicModel> data) {
        super(data);
        addItemType(0, R.layout.channel_item_dynamic_01);
        addItemType(102, R.layout.item_no_type_lay);
        addItemType(101, R.layout.item_no_type_lay);
        // Taps on these child views go to whatever child-click listener the caller sets on this
        // adapter, not to the row's item-click listener.
        addChildClickViewIds(R.id.more, R.id.location, R.id.praise_btn, R.id.collect_btn, R.id.avatar, R.id.nickname, R.id.comment_btn);
    }

    private void openPhotoPreview(BaseViewHolder holder, int index, int position, View view) {
        Intent intent = new Intent(getContext(), DynamicPhotoViewPagerPreviewActivity.class);
        // The position is read when the tap happens rather than captured at bind time, so it
        // matches the row the holder shows at that moment.
        intent.putExtra("dynamic", getData().get(holder.getBindingAdapterPosition()));
        // Only the picture view's second callback argument is forwarded, under the key "position".
        intent.putExtra("position", position);
        getContext().startActivity(intent);
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, DynamicModel data) {
        try {
            // Rows of type 101 or 102 fall through here, so their placeholder layout stays as
            // inflated.
            if (holder.getItemViewType() == 0) {
                bindContent(holder, data);
                bindPictures(holder, data);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }

    }

    public final void bindPictures(BaseViewHolder holder, DynamicModel item) {
        try {
            PictureCombineView pictureCombineView = holder.getView(R.id.pictures_view);
            List<ImageItem> pictures = new ArrayList<>();

            // A null picture list throws inside the try, which is printed below. The recycled view
            // then keeps the pictures from its previous bind.
            for (DynamicPictureModel picture : item.pictures) {
                ImageItem image = new ImageItem();
                // The picture's id, not its index in the list, is stored in the item's position
                // field.
                image.position = picture.id;
                image.path = picture.path;
                image.width = picture.width;
                image.height = picture.height;

                pictures.add(image);
            }

            pictureCombineView.setPictures(pictures, holder.getBindingAdapterPosition(), new PictureLoader());
            // The listener is set again on every bind, so the lambda always refers to the holder
            // being bound now.
            pictureCombineView.setOnItemClickListener((index, position, pView) -> openPhotoPreview(holder, index, position, pView));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void bindRecommendUsers(BaseViewHolder holder, DynamicModel item) {
        try {
            RecyclerView recyclerView = holder.getView(R.id.recycler_view);
            BaseMessageAdapter<UsersRecommendFollowModel, BaseViewHolder> recommendAdapter = new RecommendUsersAdapter(item.recommendUsers);

            recyclerView.setAdapter(recommendAdapter);

            RecommendUserClickListener clickListener = new RecommendUserClickListener(getContext());

            recommendAdapter.setOnItemClickListener(clickListener);
            recommendAdapter.setOnItemChildClickListener(clickListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void bindContent(BaseViewHolder holder, DynamicModel item) {
        try {
            TextView contentTextView = holder.getView(R.id.content);
            ImageView moodImageView = holder.getView(R.id.mood_icon);
            ImageView privateView = holder.getView(R.id.private_icon);
            TextView nicknameTextView = holder.getView(R.id.nickname);
            CircleImageView circleImageView = holder.getView(R.id.avatar);
            TextView tagsTextView = holder.getView(R.id.tags_view);
            TagView locationTagView = holder.getView(R.id.location);
            LikeButton praiseLikeButton = holder.getView(R.id.praise_btn);
            LikeButton collectLikeButton = holder.getView(R.id.collect_btn);
            LikeButton commentLikeButton = holder.getView(R.id.comment_btn);

            // Liked states and counts are written on every bind because holders are recycled and
            // would otherwise show another post's values.
            collectLikeButton.setLiked(item.isCollect);
            praiseLikeButton.setLiked(item.isPraise);
            praiseLikeButton.setRightTextNum(item.praiseNum);
            commentLikeButton.setRightTextNum(item.commentNum);

            // Both views are reset to hidden first, so a recycled row cannot keep the location of
            // a post bound earlier. For example, publicLocation 0 leaves the location tag hidden.
            tagsTextView.setVisibility(View.GONE);
            locationTagView.setVisibility(View.GONE);

            if (item.publicLocation == 1) {
                locationTagView.setVisibility(View.VISIBLE);
                locationTagView.setText(item.releaseAddressTitle);
            }

            // Without a current user or an author the post is not shown as our own private one,
            // and the author's views show the default avatar and no name.
            if (item.publicType == 1 && UserManager.getInstance().getUser() != null && item.users != null
                    && UserManager.getInstance().getUser().uid == item.users.uid) {
                // The private icon needs publicType 1 and an author uid equal to the signed-in
                // user's uid. Every other case hides it.
                privateView.setVisibility(View.VISIBLE);
            } else {
                privateView.setVisibility(View.GONE);
            }

            // Both fallback arguments are default_avatar, so a missing author passes a null URL
            // and gets that image.
            ImageLoader.loadImage(getContext(), circleImageView, item.users != null ? item.users.avatarUrl : null, R.mipmap.default_avatar, R.mipmap.default_avatar);

            nicknameTextView.setText(item.users != null ? item.users.nickname : null);

            // A mood with a null or empty icon hides the image, the same as having no mood.
            if (item.dynamicMood != null && !TextUtils.isEmpty(item.dynamicMood.icon)) {
                moodImageView.setVisibility(View.VISIBLE);
                ImageLoader.loadImage(getContext(), moodImageView, item.dynamicMood.icon);
            } else {
                moodImageView.setVisibility(View.GONE);
            }

            // Null or "" content keeps the text view hidden. Only non-empty text is shown.
            contentTextView.setVisibility(View.GONE);

            if (!TextUtils.isEmpty(item.content)) {
                contentTextView.setVisibility(View.VISIBLE);
                contentTextView.setText(item.content);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
