/*
 * Shows notice messages in a list with several item types, where the type picks one of three
 * layouts. convert fills the common parts first: the send time, message text from getMessageText,
 * and sender details looked up by fromUid in the contact store. It then adds the part for that
 * type: a follow button styled from the current follow state, or a loaded right-hand image. Taps
 * on the follow button go to the child click listener.
 */
package app.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.db.dao.FollowHelper;
import app.db.dao.ImContactHelper;

import base.BaseMultiItemAdapter;

import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.duoduo.sljy.R;
import com.makeramen.roundedimageview.RoundedImageView;
import com.belvinex.shejiao.db.table.IMContactTable;
import com.belvinex.shejiao.db.table.NoticeMessageTable;
import com.belvinex.shejiao.ui.widget.TagView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.Date;
import java.util.List;

import mehdi.sakout.fancybuttons.FancyButton;

import util.AgeCalculator;
import util.ImageLoader;

public class NoticeMessageAdapter extends BaseMultiItemAdapter<NoticeMessageTable, BaseViewHolder> {

    public NoticeMessageAdapter(List<NoticeMessageTable> data) {
        super(data);
        // Type 0 rows carry a right-hand image and type 1 rows a follow button. Type 101 uses the
        // not-supported layout and has no case in the switch below, so it gets only the common
        // fields.
        addItemType(0, R.layout.item_notice_msg_list_01);
        addItemType(1, R.layout.item_notice_msg_list_02);
        addItemType(101, R.layout.item_imessage_not_support);
        // The styling in convert only shows the follow state; changing it is left to whoever
        // handles these child clicks.
        addChildClickViewIds(R.id.follow_btn);
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, NoticeMessageTable item) {
        try {
            CircleImageView avatar = holder.getView(R.id.avatar);
            TextView nickname = holder.getView(R.id.nickname);
            TextView content = holder.getView(R.id.content);
            TextView time = holder.getView(com.alipay.sdk.R.id.time);

            TagView genderAgeTagView = holder.getView(R.id.gender_age_tagview);
            TagView astroView = holder.getView(R.id.astro_tagview);
            TagView vipTagView = holder.getView(R.id.vip_tagview);

            // 发送时间
            time.setText(TimeUtils.millis2String(item.sendTime, "MM-dd HH:mm"));
            // 消息内容
            content.setText(getMessageText(item));

            // 查询消息发送者的信息
            IMContactTable imContactTable = ImContactHelper.findContact(item.fromUid);
            // 显示发送者的信息
            if (imContactTable != null) {
                // 设置昵称
                nickname.setText(imContactTable.nickname);
                // 加载头像
                ImageLoader.loadImage(getContext(), avatar, imContactTable.avatarUrl, R.mipmap.default_avatar, R.mipmap.default_avatar);
                // 星座
                astroView.setVisibility(View.VISIBLE);
                // birthday is used as epoch milliseconds, both for the zodiac here and for the
                // Date passed to the age calculation below.
                astroView.setText(TimeUtils.getZodiac(imContactTable.birthday));
                // 会员标签
                if (imContactTable.isMember) {
                    vipTagView.setVisibility(View.VISIBLE);
                } else {
                    vipTagView.setVisibility(View.GONE);
                }
                // 设置年龄
                genderAgeTagView.setVisibility(View.VISIBLE);
                // The tag text is the age as a plain number; gender shows only through the icon
                // and background set next.
                genderAgeTagView.setText(String.valueOf(AgeCalculator.getAge(new Date(imContactTable.birthday))));
                // 设置性别
                if (imContactTable.sex == 1) {
                    // sex 1 picks the male icon and colour, 0 the female ones.
                    genderAgeTagView.setIconResource(R.mipmap.ic_male);
                    genderAgeTagView.setBackgroundColor(getContext().getResources().getColor(R.color.tag_view_color_male));
                } else if (imContactTable.sex == 0) {
                    genderAgeTagView.setIconResource(R.mipmap.ic_female);
                    genderAgeTagView.setBackgroundColor(getContext().getResources().getColor(R.color.tag_view_color_female));
                }
            } else {
                // 没有发送者的信息：不留回收行里上一个发送者的
                nickname.setText(null);
                avatar.setImageResource(R.mipmap.default_avatar);
                astroView.setVisibility(View.GONE);
                vipTagView.setVisibility(View.GONE);
                genderAgeTagView.setVisibility(View.GONE);
            }

            // The switch runs after the common fields are set, so each type only adds its own
            // views on top of them.
            switch (item.getItemType()) {
                case 1:
                    FancyButton followButton = holder.getView(R.id.follow_btn);
                    // 关注状态
                    if (FollowHelper.isFollowing(item.fromUid)) {
                        followButton.setBackgroundColor(Color.parseColor("#EBEBEB"));
                        followButton.setFocusBackgroundColor(Color.parseColor("#D6D6D6"));
                        followButton.setTextColor(Color.parseColor("#5E5E5E"));
                        followButton.setText(getContext().getResources().getString(R.string.is_follow));
                    } else {
                        followButton.setBackgroundColor(getContext().getResources().getColor(R.color.fb_defaultColor));
                        followButton.setFocusBackgroundColor(getContext().getResources().getColor(R.color.fb_focusColor));
                        followButton.setTextColor(getContext().getResources().getColor(R.color.fb_textColor));
                        followButton.setText(getContext().getResources().getString(R.string.follow));
                    }
                    break;
                case 0:
                    RoundedImageView rightImage = holder.getView(R.id.right_img);
                    // 加载图片
                    ImageLoader.loadImage(getContext(), rightImage, item.image, R.drawable.default_img_load_bg, R.drawable.default_img_load_bg);

                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //获取消息文本
    public final String getMessageText(NoticeMessageTable item) {
        // Maps msgType to display text. Types 1 and 2 put a comment or reply prefix before
        // content, types 0 and 3 to 5 return content as it is, and any other type returns null,
        // which leaves the content view empty.
        try {
            switch (item.msgType) {
                case 0:
                    return item.content;
                case 1:
                    // For example, content "nice" with msgType 1 yields the comment prefix
                    // followed by "nice".
                    return "评论了你：" + item.content;
                case 2:
                    return "回复了你：" + item.content;
                case 3:
                    return item.content;
                case 4:
                    return item.content;
                case 5:
                    return item.content;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
