/*
 * Shows an in-app banner for incoming chat messages. dispatch picks the last received message of a
 * batch and inflates a card into the top activity's content frame. It fills the card from the
 * sender's contact record and removes it after SHOW_TIME. The shown field keeps the latest card,
 * so a newer batch replaces it instead of stacking cards.
 */
package manager;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.belvinex.shejiao.R;
import com.belvinex.shejiao.db.table.IMContactTable;
import com.belvinex.shejiao.db.table.IMessageTable;
import com.blankj.utilcode.util.ActivityUtils;

import java.util.List;

import app.binding.CustomNotificationLayoutBinding;
import app.db.dao.ImContactHelper;
import util.ImageLoader;

/**
 * 收到新消息时在当前页面顶部显示 3 秒的提示卡片（发送者头像、昵称、最后一条消息）
 */
public class MessageDispatcher {
    /**
     * Display time in milliseconds, three seconds.
     */
    private static final long SHOW_TIME = 3000;
    private static MessageDispatcher instance;
    /**
     * Most recent card; it may already be detached, which is why its parent is checked before
     * removal.
     */
    private CustomNotificationLayoutBinding shown;

    private MessageDispatcher() {
    }

    public static synchronized MessageDispatcher getInstance() {
        if (instance == null) {
            instance = new MessageDispatcher();
        }
        return instance;
    }

    public void dispatch(List<IMessageTable> messages) {
        if (messages == null) return;
        IMessageTable message = null;
        // 最后一条收到的消息（自己发出的不提示）
        for (IMessageTable table : messages) {
            // Later messages overwrite earlier ones, so the last received message wins. A batch of
            // only sent messages leaves null and shows nothing.
            if (!table.isSend) message = table;
        }
        Activity activity = ActivityUtils.getTopActivity();
        if (message == null || activity == null) return;
        ViewGroup content = activity.findViewById(android.R.id.content);
        // Removes the previous card from whatever parent holds it, which may be another activity's
        // content view.
        if (shown != null && shown.getRoot().getParent() != null)
            ((ViewGroup) shown.getRoot().getParent()).removeView(shown.getRoot());
        CustomNotificationLayoutBinding binding = CustomNotificationLayoutBinding.inflate(activity.getLayoutInflater());
        IMContactTable contact = ImContactHelper.findContact(message.sender_uid);
        // Falls back to a generic title when the sender is not in the contact table or has no
        // nickname.
        binding.title.setText(contact != null && contact.nickname != null ? contact.nickname : activity.getString(R.string.new_message_title));
        binding.text.setText(TextUtils.isEmpty(message.content) ? activity.getString(R.string.new_message_text) : message.content);
        ImageLoader.loadImage(activity, binding.icon, contact != null ? contact.avatarUrl : null, R.mipmap.default_avatar, R.mipmap.default_avatar);
        content.addView(binding.getRoot(), new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
        shown = binding;
        // Each card schedules its own removal from the content view it was added to, SHOW_TIME
        // later.
        binding.getRoot().postDelayed(() -> content.removeView(binding.getRoot()), SHOW_TIME);
    }
}
