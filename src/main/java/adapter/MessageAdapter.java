/*
 * Binds chat messages to rows of two kinds: centered tip rows for recalled messages and types 7
 * and 101, and message rows with a bubble for every other type. A message row is flipped
 * right-to-left when the logged-in user is the sender, then shows exactly one content view chosen
 * by msgType, with types outside 0 to 5 shown as an unsupported-message text. For the user's own
 * messages it also shows a sending, failed or read/unread status. Because rows are recycled, every
 * visibility flag and the voice animation are set explicitly on each bind.
 */
package adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.belvinex.shejiao.R;
import com.belvinex.shejiao.db.table.IMContactTable;
import com.belvinex.shejiao.db.table.IMessageTable;
import com.belvinex.shejiao.ui.widget.AudioPlayAnimView;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import app.db.dao.ImContactHelper;
import base.BaseMessageAdapter;
import manager.UserManager;
import util.ImageLoader;

/**
 * 聊天消息列表：文字 0、图片 1、语音 2、表情 3、位置 4、礼物 5 为消息气泡（自己的在右边），
 * 撤回的消息、提示 7 和发布动态提示 101 为居中的提示行。直接使用传入的列表作为数据。
 */
public class MessageAdapter extends BaseMessageAdapter<IMessageTable, BaseViewHolder> {
    private static final int TYPE_MESSAGE = 0;
    private static final int TYPE_TIP = 1;

    /**
     * The base layout passed here is item_chat_message, but onCreateDefViewHolder chooses the tip
     * or message layout per row. Child click ids let the base adapter route taps on these views to
     * its click listener, and the long-press set leaves out the avatar, the failure icon and the
     * publish button.
     */
    public MessageAdapter(List<IMessageTable> data) {
        super(R.layout.item_chat_message, data);
        addChildClickViewIds(R.id.voice_content_lay, R.id.location_content_lay, R.id.gift_content_lay,
                R.id.message_img, R.id.message_send_fail, R.id.avatar, R.id.publish);
        addChildLongClickViewIds(R.id.message_img, R.id.message_text, R.id.voice_content_lay,
                R.id.message_sticker, R.id.location_content_lay, R.id.gift_content_lay);
    }

    @Override
    protected int getDefItemViewType(int position) {
        IMessageTable item = getData().get(position);
        // A recall takes priority over the type, so a recalled text message (msgType 0) becomes a
        // tip row.
        return item.isRecall || item.msgType == 7 || item.msgType == 101 ? TYPE_TIP : TYPE_MESSAGE;
    }

    @NonNull
    @Override
    protected BaseViewHolder onCreateDefViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createBaseViewHolder(parent, viewType == TYPE_TIP ? R.layout.item_chat_tip : R.layout.item_chat_message);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, IMessageTable item) {
        // Formats sendTime in the device's time zone, so a message sent on 3 March at 09:05 shows
        // "03-03 09:05"; the label is then hidden unless isTimeShow is set.
        holder.setText(R.id.time, new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(item.sendTime)));
        holder.setGone(R.id.time, !item.isTimeShow);
        if (holder.getItemViewType() == TYPE_TIP) {
            // Chooses the tip text in order: the recalled string, then the publish hint for 101,
            // otherwise the message's own content (type 7).
            holder.setText(R.id.tip_text, item.isRecall ? getContext().getString(R.string.chat_recalled)
                    : item.msgType == 101 ? getContext().getString(R.string.chat_publish_tips) : item.content);
            // The publish button appears only on a type 101 tip that has not been recalled.
            holder.setGone(R.id.publish, item.isRecall || item.msgType != 101);
            return;
        }
        // own is false when no user is logged in, so the getUser() call on the avatar line runs
        // only when a user exists.
        boolean own = UserManager.getInstance().getUser() != null && item.sender_uid == UserManager.getInstance().getUser().uid;
        // Right-to-left direction mirrors the row, which puts the user's own avatar and bubble on
        // the right.
        holder.getView(R.id.message_row).setLayoutDirection(own ? View.LAYOUT_DIRECTION_RTL : View.LAYOUT_DIRECTION_LTR);
        holder.getView(R.id.bubble).setBackgroundResource(own ? R.drawable.chat_bubble_own : R.drawable.chat_bubble_peer);
        // A peer's avatar comes from the local contact table; when none is found the URL is null
        // and loading is skipped.
        String avatarUrl = own ? UserManager.getInstance().getUser().avatarUrl : contactAvatar(item.sender_uid);
        if (!TextUtils.isEmpty(avatarUrl)) ImageLoader.loadImage(getContext(), holder.getView(R.id.avatar), avatarUrl);

        // Any type outside 0 to 5 collapses to -1; for example, msgType 6 shows the text view with
        // the unsupported string.
        int type = item.msgType >= 0 && item.msgType <= 5 ? item.msgType : -1;
        // The text view serves both plain text (0) and the unsupported case (-1).
        holder.setGone(R.id.message_text, type != 0 && type != -1);
        holder.setGone(R.id.message_img, type != 1);
        holder.setGone(R.id.voice_content_lay, type != 2);
        holder.setGone(R.id.message_sticker, type != 3);
        holder.setGone(R.id.location_content_lay, type != 4);
        holder.setGone(R.id.gift_content_lay, type != 5);
        if (type == 0) {
            holder.setText(R.id.message_text, item.content);
        } else if (type == -1) {
            holder.setText(R.id.message_text, R.string.chat_unsupported);
        } else if (type == 1) {
            // A local path is used only if the file still exists on the device; otherwise the
            // remote fileUrl is loaded.
            boolean local = !TextUtils.isEmpty(item.localPath) && new File(item.localPath).exists();
            loadImage(holder.getView(R.id.message_img), local ? item.localPath : item.fileUrl);
        } else if (type == 2) {
            // Shows the duration followed by a double quote, so 12 appears as 12".
            holder.setText(R.id.voice_duration, item.duration + "\"");
            // The unread dot appears only on a peer's voice message that has not been played.
            holder.setGone(R.id.voice_unread, own || item.voiceIsRead);
            AudioPlayAnimView anim = holder.getView(R.id.voice_anim);
            // The animation is explicitly stopped when not playing, so a recycled row does not
            // keep an animation from its earlier message.
            if (item.isPlayVoice) anim.startAnim(); else anim.stopAnim();
        } else if (type == 3) {
            loadImage(holder.getView(R.id.message_sticker), item.stickerUri);
        } else if (type == 4) {
            holder.setText(R.id.location_title, item.addressTitle);
            holder.setText(R.id.location_address, item.address);
        } else {
            holder.setText(R.id.gift_title, item.giftTitle);
            loadImage(holder.getView(R.id.gift_img), item.giftUrl);
        }

        // 自己的消息：发送中、失败（0/1 以外的状态）、对方已读/未读
        boolean sent = item.status == 0 || item.status == 1;
        // The failure icon shows on the user's own messages with any status other than 0 or 1.
        holder.setGone(R.id.message_send_fail, !own || sent);
        // Status 1 shows the sending indicator, and status 0 shows the read/unread label.
        holder.setGone(R.id.message_sending, !own || item.status != 1);
        holder.setGone(R.id.message_read, !own || item.status != 0);
        // The label text is set even when hidden, so it is correct whenever the view becomes
        // visible.
        holder.setText(R.id.message_read, item.msgIsRead ? R.string.chat_read : R.string.chat_unread);
    }

    /**
     * Runs one contact lookup per bind and returns null when no contact row exists for the uid.
     */
    private String contactAvatar(int uid) {
        IMContactTable contact = ImContactHelper.findContact(uid);
        return contact != null ? contact.avatarUrl : null;
    }

    private void loadImage(ImageView view, String url) {
        // Null or empty URLs are skipped, and the view keeps whatever it held before.
        if (!TextUtils.isEmpty(url)) ImageLoader.loadImage(getContext(), view, url);
    }

    public void insertItems(int position, Collection<IMessageTable> items) {
        // Inserts the batch at position, so position 0 puts the batch before the current first
        // message.
        addData(position, items);
    }

    public void addItem(IMessageTable item) {
        addData(item);
    }

    public void replaceItem(int position, IMessageTable item) {
        // Replaces the message at position in place.
        setData(position, item);
    }
}
