/*
 * Lists the stored conversations and keeps them fresh. onResume reloads them and rechecks the
 * notification banner, and refresh, conversation and reset events from EventBus reload them too.
 * The adapter reads the shared conversations list directly, so loadConversations rebuilds, sorts
 * and notifies in one main-thread pass. Registration happens in onStart and is undone only in
 * onDestroy, so events keep reloading while the fragment is stopped.
 */
package com.belvinex.shejiao.fragment;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belvinex.shejiao.R;
import com.belvinex.shejiao.activity.ChatActivity;
import com.belvinex.shejiao.db.table.ConversationTable;
import com.belvinex.shejiao.db.table.UsersContactTable;
import com.belvinex.shejiao.fragment.base.BaseNavFragment;

import java.util.ArrayList;
import java.util.List;

import app.binding.ConversationItemBinding;
import app.db.dao.ContactDao;
import app.db.dao.ConversationDao;
import app.event.ConversationEvent;
import app.event.RefreshEvent;
import app.event.ResetEvent;
import app.permission.PermissionPrompt;
import app.permission2.NotificationPermission;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;
import util.ImageLoader;
import util.ToastHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 底部导航页 - 消息：会话列表（点击进入聊天）；通知未开启时显示开启通知的提示条
 */
public class MainNavFragment_03 extends BaseNavFragment {

    public View notificationBanner;
    public View emptyView;
    /**
     * Backing list for ConversationAdapter; only loadConversations changes it.
     */
    public final List<ConversationTable> conversations = new ArrayList<>();
    public final ConversationAdapter adapter = new ConversationAdapter();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_main_nav_03, container, false);
        // The lookups below go through rootView, so it is assigned before them.
        setupToolbar(R.string.title_messages, R.id.toolbar);
        notificationBanner = rootView.findViewById(R.id.notification_banner);
        emptyView = rootView.findViewById(R.id.empty_text);
        RecyclerView list = rootView.findViewById(R.id.conversation_list);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        list.setAdapter(adapter);
        rootView.findViewById(R.id.notification_open).setOnClickListener(v -> NotificationPermission.requestNotificationPermission(this));
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs again after every stop, while unregistering waits until onDestroy, so this
        // check avoids a second register, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Notifications need a runtime permission from API 33; the banner offers it while missing.
        boolean missing = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                && !PermissionUtils.hasSelfPermissions(requireContext(), Manifest.permission.POST_NOTIFICATIONS);
        // Below API 33, missing is always false, so the banner stays hidden.
        notificationBanner.setVisibility(missing ? View.VISIBLE : View.GONE);
        // Reloading on every resume picks up changes made while another screen, such as the chat,
        // was in front.
        loadConversations();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 重新读取当前用户的会话，置顶的在前，其余按最后消息时间倒序
     */
    public void loadConversations() {
        conversations.clear();
        conversations.addAll(ConversationDao.findAll());
        // Sticky rows come first, then newer mtime first. For example, sticky A (mtime 5) and B
        // (9) plus plain C (7) sort as B, A, C.
        conversations.sort((a, b) -> a.is_sticky != b.is_sticky ? (a.is_sticky ? -1 : 1) : Long.compare(b.mtime, a.mtime));
        // A full refresh is used because the whole list was rebuilt and re-sorted.
        adapter.notifyDataSetChanged();
        emptyView.setVisibility(conversations.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshEvent(RefreshEvent event) {
        // rootView is null before onCreateView, so an event that early loads nothing; the next
        // onResume reloads anyway.
        if (rootView != null) loadConversations();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConversationEvent(ConversationEvent event) {
        if (rootView != null) loadConversations();
    }

    // 收到、撤回消息后会话有变化（ChatSessionState 等发出）
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResetEvent(ResetEvent event) {
        if (rootView != null) loadConversations();
    }

    public void onNotificationPermissionGranted() {
        // A grant hides the banner at once instead of waiting for the next onResume.
        notificationBanner.setVisibility(View.GONE);
    }

    public void showNotificationPermissionRationale(PermissionRequest request) {
        request.proceed();
    }

    public void onNotificationPermissionDenied() {
        ToastHelper.showRes(R.string.perm_denied_notification);
    }

    public void onNotificationPermissionNeverAskAgain() {
        // Once the system will not ask again, only the settings screen can grant the permission.
        PermissionPrompt.showSettingsPrompt(requireContext(), R.string.perm_settings_notification);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        NotificationPermission.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * An inner class, so it reads the fragment's conversations list and starts activities through
     * the fragment.
     */
    public class ConversationAdapter extends RecyclerView.Adapter<ConversationAdapter.Holder> {

        public class Holder extends RecyclerView.ViewHolder {
            public final ConversationItemBinding binding;

            public Holder(ConversationItemBinding binding) {
                super(binding.getRoot());
                this.binding = binding;
            }
        }

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new Holder(ConversationItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            ConversationTable conversation = conversations.get(position);
            // Looked up on every bind. Without a contact, the raw to_account id becomes the title
            // and the placeholder image is used.
            UsersContactTable contact = ContactDao.findContact(conversation.to_account);
            holder.binding.title.setText(contact != null && contact.nickname != null
                    ? contact.nickname : String.valueOf(conversation.to_account));
            ImageLoader.loadImage(holder.itemView.getContext(), holder.binding.avatar,
                    contact != null ? contact.avatarUrl : null, R.drawable.ic_placeholder, R.drawable.ic_placeholder);
            holder.binding.content.setText(conversation.content);
            // 未读数显示在头像上
            TextView unread = holder.binding.badgeLay.findViewById(R.id.unread_count);
            // For example, unread_count 0 hides the badge and 3 shows it with "3".
            unread.setText(String.valueOf(conversation.unread_count));
            unread.setVisibility(conversation.unread_count > 0 ? View.VISIBLE : View.GONE);
            // DateFormat treats mtime as epoch milliseconds and shows month-day hour:minute, with
            // no year.
            holder.binding.time.setText(DateFormat.format("MM-dd HH:mm", conversation.mtime));
            // The chat screen gets the other user's id as the int extra to_account.
            holder.itemView.setOnClickListener(v -> startActivity(new Intent(getContext(), ChatActivity.class)
                    .putExtra("to_account", conversation.to_account)));
        }

        @Override
        public int getItemCount() {
            return conversations.size();
        }
    }
}
