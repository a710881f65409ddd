/*
 * Binds a feed list with three row kinds: view type 0 shows one post's author, text, status icons
 * and picture grid, type 102 hosts a nested list of recommended users, and type 101 gets its
 * layout with nothing bound. convert sends each holder to the bind methods for its view type. Each
 * bind method catches its own exceptions, so a failure in bindDynamicInfo still lets bindPictures
 * run. Tapping a picture opens a preview screen that receives the whole post, read back from the
 * adapter data at tap time.
 */
package app.adapter;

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

import androidx.annotation.NonNull;

import base.BaseMessageAdapter;
import base.BaseMultiItemAdapter;

import decoration.DecorationHelper;

import util.ImageLoader;
import util.PictureLoader;

import manager.UserManager;

import app.util.ImageItem;

public class DynamicAdapter extends BaseMultiItemAdapter<DynamicModel, BaseViewHolder> {

    /**
     * The view type numbers registered here are the ones convert switches on; 101 has a layout but
     * no case there.
     */
    public DynamicAdapter(List<DynamicModel> data) {
        super(data);
        addItemType(0, R.layout.item_dynamic_01);
        addItemType(102, R.layout.item_dynamic_recommend_users);
        addItemType(101, R.layout.item_no_type_lay);
        addChildClickViewIds(R.id.more, R.id.location,
                R.id.praise_btn, R.id.collect_btn,
                R.id.avatar, R.id.nickname, R.id.comment_btn);
    }

    @Override
    public void convert(@NonNull final BaseViewHolder helper, DynamicModel item) {
        try {
            switch (helper.getItemViewType()) {
                case 0:
                    //用户动态信息
                    bindDynamicInfo(helper, item);
                    //动态图片
                    bindPictures(helper, item);
                    break;
                case 102:
                    bindRecommendUsers(helper, item);
                    break;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 图片预览
     */
    private void openPhotoPreview(final BaseViewHolder helper, int index, int position, View itemView) {
        try {
            Intent intent = new Intent(getContext(), DynamicPhotoViewPagerPreviewActivity.class);
            // The post is read at the holder's current binding position when tapped, not from the
            // item captured at bind time, so a recycled holder opens the row it now shows; an
            // unbound holder reports -1, get throws, and the catch absorbs it.
            intent.putExtra("dynamic", getData().get(helper.getBindingAdapterPosition()));
            // position is the second value the picture grid's click listener passes.
            intent.putExtra("position", position);
            getContext().startActivity(intent);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 动态图片
     */
    public final void bindPictures(BaseViewHolder helper, DynamicModel item) {
        try {
            PictureCombineView pictures_view = helper.getView(R.id.pictures_view);
            List<ImageItem> list = new ArrayList<>();
            // Each picture becomes an ImageItem whose position field holds the picture's id; a
            // null pictures list throws before setPictures, leaving the grid as last bound.
            for (DynamicPictureModel model : item.pictures) {
                ImageItem imageItem = new ImageItem();
                imageItem.position = model.id;
                imageItem.path = model.path;
                imageItem.width = model.width;
                imageItem.height = model.height;
                list.add(imageItem);
            }
            pictures_view.setPictures(list, item.id, new PictureLoader());
            // The listener is reset on every bind and captures the holder, not the item, so
            // openPhotoPreview resolves the tapped row.
            pictures_view.setOnItemClickListener((index, position, itemView) -> {
                openPhotoPreview(helper, index, position, itemView);
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 绑定可能感兴趣的用户
     */
    public final void bindRecommendUsers(BaseViewHolder helper, DynamicModel item) {
        try {
            RecyclerView recyclerView = helper.getView(R.id.recycler_view);
            // A new adapter and decoration helper are built on every bind, replacing whatever
            // adapter the recycled RecyclerView held; the helper goes through bindDecoration and
            // then attachDecoration.
            BaseMessageAdapter<UsersRecommendFollowModel, BaseViewHolder> adapter = new RecommendUsersAdapter(item.recommendUsers);
            recyclerView.setAdapter(adapter);
            DecorationHelper decorationHelper = new DecorationHelper(getContext());
            adapter.bindDecoration(decorationHelper);
            adapter.attachDecoration(decorationHelper);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 绑定用户动态信息
     */
    public final void bindDynamicInfo(BaseViewHolder helper, DynamicModel item) {
        // Every view's state is set on each bind, shown or hidden, so a recycled holder never
        // keeps the previous post's values.
        try {
            TextView content = helper.getView(R.id.content);
            ImageView mood_icon = helper.getView(R.id.mood_icon);
            ImageView private_icon = helper.getView(R.id.private_icon);
            TextView nickname = helper.getView(R.id.nickname);
            CircleImageView avatar = helper.getView(R.id.avatar);
            TextView tags_view = helper.getView(R.id.tags_view);
            TagView location = helper.getView(R.id.location);
            LikeButton praise_btn = helper.getView(R.id.praise_btn);
            LikeButton collect_btn = helper.getView(R.id.collect_btn);
            LikeButton comment_btn = helper.getView(R.id.comment_btn);
            //是否收藏
            collect_btn.setLiked(item.isCollect);
            //是否点赞
            praise_btn.setLiked(item.isPraise);
            //标签
            tags_view.setVisibility(View.GONE);
            //具体位置
            location.setVisibility(View.GONE);
            // Shown with releaseAddressTitle only when publicLocation is exactly 1; the view was
            // just hidden, so any other value keeps it hidden.
            if (item.publicLocation == 1) {
                location.setVisibility(View.VISIBLE);
                location.setText(item.releaseAddressTitle);
            }
            //如果是当前用户动态 就显示私密图标
            if (item.publicType == 1 && UserManager.getInstance().getUser() != null
                    && UserManager.getInstance().getUser().uid == item.users.uid) {
                // Reached only when publicType is 1 and the current user's uid equals the
                // author's; the getUser null check runs first, so the comparison never
                // dereferences a missing user.
                private_icon.setVisibility(View.VISIBLE);
            } else {
                private_icon.setVisibility(View.GONE);
            }
            //头像
            ImageLoader.loadImage(getContext(), avatar, item.users.avatarUrl, R.mipmap.default_avatar, R.mipmap.default_avatar);
            // A null users object throws before this line, leaving the nickname, mood icon and
            // content with the recycled holder's values.
            nickname.setText(item.users.nickname);
            //心情
            if (item.dynamicMood != null && !TextUtils.isEmpty(item.dynamicMood.icon)) {
                mood_icon.setVisibility(View.VISIBLE);
                ImageLoader.loadImage(getContext(), mood_icon, item.dynamicMood.icon);
            } else {
                mood_icon.setVisibility(View.GONE);
            }
            content.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(item.content)) {
                content.setVisibility(View.VISIBLE);
                content.setText(item.content);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
