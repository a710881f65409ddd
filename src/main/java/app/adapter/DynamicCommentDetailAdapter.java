/*
 * Renders a comment thread: row 0 shows the parent comment passed to the constructor, and every
 * later row shows one reply from the list. Both kinds share one layout, so convert picks the
 * source object by position. It then fills avatar, nickname, gender-age tag, text, time and like
 * state the same way for both. Clicks on content, the like button and the avatar are registered as
 * child clicks for the owner to handle.
 */
package app.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.widget.TextView;

import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.duoduo.sljy.R;
import com.belvinex.shejiao.model.DynamicCommentModel;
import com.belvinex.shejiao.model.DynamicCommentReplyModel;
import com.belvinex.shejiao.ui.widget.LikeButton;
import com.belvinex.shejiao.ui.widget.TagView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.Date;
import java.util.List;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import base.BaseMessageAdapter;
import util.AgeCalculator;
import util.ImageLoader;

public class DynamicCommentDetailAdapter extends BaseMessageAdapter<DynamicCommentReplyModel, BaseViewHolder> {

    /**
     * This is the parent comment rendered in row 0. Its users field must be non-null, or binding
     * row 0 ends in the catch.
     */
    public DynamicCommentModel comment;

    public DynamicCommentDetailAdapter(@Nullable List<DynamicCommentReplyModel> data, DynamicCommentModel comment) {
        super(R.layout.item_dynamic_comment_detail, data);
        this.comment = comment;

        addChildClickViewIds(R.id.content, R.id.praise_btn, R.id.content, R.id.avatar);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, DynamicCommentReplyModel item) {
        try {

            final CircleImageView ivAvatar = helper.getView(R.id.avatar);
            final TextView tvNickname = helper.getView(R.id.nickname);
            final TagView bgGenderAge = helper.getView(R.id.gender_age_tagview);

            final TextView tvContent = helper.getView(R.id.content);
            final TextView tvTime = helper.getView(com.alipay.sdk.R.id.time);
            final LikeButton btnPraise = helper.getView(R.id.praise_btn);

            String avatarUrl = "";
            String nickname = "";
            int sex = 1;
            long birthday = 0;

            // The list element at position 0 is not read; this row takes all its data from
            // comment.
            if (helper.getBindingAdapterPosition() == 0) {
                avatarUrl = this.comment.users.avatarUrl;
                nickname = this.comment.users.nickname;
                sex = this.comment.users.sex;
                birthday = this.comment.users.birthday;

                //  当前是第一条，要显示父评论的内容
                helper.itemView.setBackgroundColor(Color.parseColor("#EBEBEB"));
                tvContent.setText(this.comment.content);
                btnPraise.setLiked(this.comment.isPraise);
                btnPraise.setRightTextNum(this.comment.praiseNum);
                // Formats createTime, in milliseconds, as month-day and 24-hour time, without the
                // year.
                tvTime.setText(TimeUtils.millis2String(this.comment.createTime, "MM-dd HH:mm"));
            } else {
                avatarUrl = item.users.avatarUrl;
                nickname = item.users.nickname;
                sex = item.users.sex;
                birthday = item.users.birthday;

                // Clears the grey set for row 0, since a recycled view may have shown the parent
                // before.
                helper.itemView.setBackgroundResource(0);
                btnPraise.setLiked(item.isPraise);
                btnPraise.setRightTextNum(item.praiseNum);
                tvTime.setText(TimeUtils.millis2String(item.createTime, "MM-dd HH:mm"));
                tvContent.setText(item.content);
            }

            // An empty avatarUrl skips loading and shows the default avatar.
            if (!TextUtils.isEmpty(avatarUrl)) {
                ImageLoader.loadRoundImage(getContext(), ivAvatar, avatarUrl, R.mipmap.default_avatar, R.mipmap.default_avatar);
            } else {
                ivAvatar.setImageResource(R.mipmap.default_avatar);
            }

            tvNickname.setText(nickname);
            // birthday is passed to Date as epoch milliseconds, so a birthday of 0 means the epoch
            // itself.
            bgGenderAge.setText(String.valueOf(AgeCalculator.getAge(new Date(birthday))));

            // Only 1 and 0 set the tag style; other values leave the icon and colour as they were
            // before this bind.
            if (sex == 1) {
                bgGenderAge.setIconResource(R.mipmap.ic_male);
                bgGenderAge.setBackgroundColor(getContext().getResources().getColor(R.color.tag_view_color_male));
            } else if (sex == 0) {
                bgGenderAge.setIconResource(R.mipmap.ic_female);
                bgGenderAge.setBackgroundColor(getContext().getResources().getColor(R.color.tag_view_color_female));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
