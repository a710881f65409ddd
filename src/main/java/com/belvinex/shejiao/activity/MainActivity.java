/*
 * Hosts the app's four main pages in a ViewPager with swiping turned off, so only taps on the
 * bottom bar change the page. setupPager must run first in onCreate because the listeners and the
 * badge code read the view fields it fills. After that, onCreate logs in to instant messaging,
 * handles location and notification permissions, and starts app-wide initialisation and syncing.
 * EventBus is registered in onStart and dropped only in onDestroy, so events keep arriving while
 * the activity is stopped. Those events update the message badge, pass new messages to
 * MessageDispatcher and track the publishState that gates the publish button.
 */
package com.belvinex.shejiao.activity;

import androidx.annotation.RequiresApi;
import androidx.annotation.NonNull;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;

import androidx.appcompat.app.AlertDialog;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.SPUtils;
import com.google.android.material.badge.BadgeDrawable;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.belvinex.shejiao.MyApplication;
import com.belvinex.shejiao.R;
import com.belvinex.shejiao.activity.base.BaseActivity;
import com.belvinex.shejiao.fragment.MainNavFragment_01;
import com.belvinex.channel.fragment.MainNavFragment_02;
import com.belvinex.shejiao.fragment.MainNavFragment_03;
import com.belvinex.shejiao.fragment.MainNavFragment_04;
import com.belvinex.shejiao.ui.widget.NoSlideViewPager;

import adapters.MainPagerAdapter;

import viewbinding.ActivityMainBinding;
import viewbinding.DialogAvatarReviewBinding;

import app.event.DynamicEvent;
import app.event.MessageListEvent;
import app.event.ResetEvent;

import app.db.dao.ConversationDao;
import app.db.dao.NoticeMessageDao;

import app.im.chat.IMClientManager;

import app.permission.MainPermissions;

import manager.AppContext;
import manager.AppInitializer;
import manager.MessageDispatcher;
import manager.SyncScheduler;
import manager.UserManager;
import manager.UserSession;

import util.ImageLoader;
import util.ToastHelper;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

@RuntimePermissions
public class MainActivity extends BaseActivity {

    public ActivityMainBinding binding;
    public BottomNavigationView bottomNav;
    public NoSlideViewPager viewPager;
    public View publishView;
    /**
     * Menu position of the bottom-bar item that carries the unread badge; 3 is the fourth item.
     */
    public int messageTabIndex = 3;
    // 发布动态状态 0-正在发布
    public int publishState = 2;


    /**
     * Location starts only when both fine and coarse location are already granted; nothing here
     * asks for them, so if either is missing nothing happens.
     */
    public final void startLocationIfGranted() {
        if (PermissionUtils.isGranted(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)) {
            UserSession.getInstance().startLocation();
        }
    }

    /**
     * Any publishState other than 0, including the starting value 2, opens the publish screen;
     * while a post is still publishing, only a tip is shown, so a second publish cannot start.
     */
    private void publishDynamic(View v) {
        if (publishState != 0) {
            Intent intent = new Intent(MainActivity.this, PublishDynamicActivity.class);
            // 设置 Intent 的 Flag
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        } else ToastHelper.showRes(R.string.publish_dynamic_in_tips);
    }

    /**
     * Maps the four menu ids to pager positions 0 to 3; returning true lets the bar mark the
     * tapped item as selected, while an unknown id returns false and leaves the selection
     * unchanged.
     */
    private boolean onNavItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.bottom_navigation_01) {
            viewPager.setCurrentItem(0);
            return true;
        } else if (id == R.id.bottom_navigation_02) {
            viewPager.setCurrentItem(1);
            return true;
        } else if (id == R.id.bottom_navigation_03) {
            viewPager.setCurrentItem(2);
            return true;
        } else if (id == R.id.bottom_navigation_04) {
            viewPager.setCurrentItem(3);
            return true;
        }
        return false;
    }

    /**
     * Reached 600 ms after onCreate through requestNotificationPermissionIfNeeded; the system's
     * answer is handed back to MainPermissions in onRequestPermissionsResult.
     */
    private void requestNotificationPermission() {
        MainPermissions.requestNotificationPermission(this);
    }

    // 拒绝后不再提示时触发的回调
    @RequiresApi(api = Build.VERSION_CODES.TIRAMISU)
    @OnNeverAskAgain(Manifest.permission.POST_NOTIFICATIONS)
    public void onNotificationPermissionNeverAskAgain() {
        // 保存拒绝后不再提示的状态
        SPUtils.getInstance().put("notifications_permission_never_ask_again", true);
    }

    // 拒绝后触发的回调
    @RequiresApi(api = Build.VERSION_CODES.TIRAMISU)
    @OnPermissionDenied(Manifest.permission.POST_NOTIFICATIONS)
    public void onNotificationPermissionDenied() {
        // 保存拒绝后的状态
        SPUtils.getInstance().put("notifications_permission_denied", true);
    }

    @RequiresApi(api = Build.VERSION_CODES.TIRAMISU)
    @OnShowRationale(Manifest.permission.POST_NOTIFICATIONS)
    public void onNotificationPermissionRationale(PermissionRequest request) {
        // Skips any explanation and goes straight to the system prompt.
        request.proceed();
    }

    /**
     * Confirm action of the avatar review dialog: the dialog is closed before the profile editor
     * opens.
     */
    private void openEditInfo(AlertDialog dialog, View v) {
        dialog.dismiss();
        // 启动 跳转到信息设置页面
        startActivity(new Intent(MainActivity.this, EditUsersInfoActivity.class));
    }

    /**
     * Left empty, so granting the permission triggers no follow-up.
     */
    @RequiresApi(api = Build.VERSION_CODES.TIRAMISU)
    @NeedsPermission(Manifest.permission.POST_NOTIFICATIONS)
    public void onNotificationPermissionGranted() {
    }

    /**
     * 设置小圆点
     *
     * @param unreadCount 未读数量
     */
    public final void setMessageBadge(int unreadCount) {
        // Failures are caught and only printed, so the badge stays as it was; examples are
        // bottomNav still being null before setupPager, or a menu with fewer than four items.
        try {
            // 获取消息项的菜单 ID
            int messageMenuItemId = bottomNav.getMenu().getItem(messageTabIndex).getItemId();
            // 获取或创建消息项的 Badge
            BadgeDrawable badge = bottomNav.getOrCreateBadge(messageMenuItemId);
            // A non-zero count shows its number; zero hides the badge and clears the number it
            // held.
            if (unreadCount != 0) {
                // 设置 Badge 的显示状态为可见
                badge.setVisible(true);
                // 设置 Badge 显示数字
                badge.setNumber(unreadCount);

                // 设置 Badge 的背景颜色
                int badgeColor = Color.parseColor("#E74E3F"); // 设置为红色
                badge.setBackgroundColor(badgeColor);
            } else {
                // 隐藏红点
                badge.setVisible(false);
                // 隐藏数字（如果之前设置了数字）
                badge.clearNumber();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds unread notices and unread conversations, each cast to int. For example, 3 notices and 5
     * conversations give a badge of 8, while 0 and 0 hide it.
     */
    public final void refreshUnreadBadge() {
        try {
            int unreadNotice = (int) NoticeMessageDao.countUnread();
            int unreadConversation = (int) ConversationDao.countUnread();
            int unread = unreadConversation + unreadNotice;
            setMessageBadge(unread);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * from_type 1 opens ModifyPasswordActivity in set mode, where the back key is ignored and the
     * back arrow is removed.
     */
    public final void promptSetPassword() {
        try {
            if (UserManager.getInstance().getUser() != null && UserManager.getInstance().getUser().isToSettingPwd) {
                // 跳转到修改/设置密码
                Intent intent = new Intent(this, ModifyPasswordActivity.class);
                intent.putExtra("from_type", 1);
                startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows at most once while the AppContext flag stays set, and only for avatar status 2 or 3.
     * The dialog is built on whichever activity is on top and shown 3000 ms later. The flag is set
     * when the show is scheduled, not when the dialog appears, so a second call within those 3
     * seconds cannot queue another dialog.
     */
    public final void showAvatarReviewDialog() {
        try {
            if (UserManager.getInstance().getUser() != null && UserManager.getInstance().getUser().usersInfoReview != null) {
                int avatarStatus = UserManager.getInstance().getUser().usersInfoReview.avatarStatus;
                if ((avatarStatus == 2 || avatarStatus == 3) && !AppContext.getInstance().avatarReviewShown) {
                    Activity topActivity = ActivityUtils.getTopActivity();
                    if (topActivity != null) {
                        DialogAvatarReviewBinding dialogAvatarReviewBinding = DialogAvatarReviewBinding.inflate(LayoutInflater.from(topActivity));
                        AlertDialog.Builder alertDialog = new AlertDialog.Builder(topActivity);
                        String avatarUrl = "";
                        if (UserManager.getInstance().getUser() != null) {
                            avatarUrl = UserManager.getInstance().getUser().avatarUrl;
                        }
                        ImageLoader.loadImage(this, dialogAvatarReviewBinding.avatarImage, avatarUrl, R.mipmap.default_avatar, R.mipmap.default_avatar);
                        alertDialog.setView(dialogAvatarReviewBinding.getRoot());
                        AlertDialog dialog = alertDialog.create();
                        // 设置弹窗背景
                        Window window = dialog.getWindow();
                        if (window != null)
                            window.setBackgroundDrawableResource(R.drawable.inset_round_dialog_bg_01);
                        dialogAvatarReviewBinding.confirmButton.setOnClickListener(v -> openEditInfo(dialog, v));
                        new Handler().postDelayed(() -> dialog.show(), 3000);
                        AppContext.getInstance().avatarReviewShown = true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void bindNavListeners() {
        // 底部导航栏切换
        bottomNav.setOnItemSelectedListener(this::onNavItemSelected);
        // 发布动态
        publishView.setOnClickListener(this::publishDynamic);
    }

    /**
     * Any failure in the login or the first badge count is caught and printed. The badge then
     * stays unset until a ResetEvent arrives.
     */
    public final void initMessaging() {
        try {
            // 登录即时通讯
            IMClientManager.getInstance().login();
            refreshUnreadBadge();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setupPager() {
        bottomNav = binding.bottomNavigation;
        viewPager = binding.viewPager;
        publishView = binding.publishButton;
        viewPager.setScanScroll(false);
        // Positions do not follow the class numbers: position 0 holds MainNavFragment_02 and
        // position 1 holds MainNavFragment_01. onNavItemSelected, onAddIMessageEvent and
        // onPublishDynamicEvent all depend on this order.
        MainPagerAdapter adapter = new MainPagerAdapter(getSupportFragmentManager());
        // 注意顺序
        adapter.addFragment(new MainNavFragment_02()); // This is item index 0
        adapter.addFragment(new MainNavFragment_01()); // This is item index 1
        adapter.addFragment(new MainNavFragment_03()); // This is item index 2
        adapter.addFragment(new MainNavFragment_04()); // This is item index 3
        // 将适配器设置给 ViewPager
        viewPager.setAdapter(adapter);
    }

    public final void refreshOnResume() {
        // Runs on every resume, including the first one right after onCreate has already logged in
        // through initMessaging.
        IMClientManager.getInstance().login();
    }

    /**
     * Acts only on API 33 and above, where notifications need a runtime grant. Either stored flag,
     * written by the denied or never-ask-again callback above, stops all later requests. Otherwise
     * the request is posted 600 ms later on the current thread's looper.
     */
    public final void requestNotificationPermissionIfNeeded() {
        // 检查是否已经拒绝后不再提示且未拒绝过
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) { // 在使用PermissionsDispatcher之前，手动检查权限
            boolean permissionNeverAskAgain = SPUtils.getInstance().getBoolean("notifications_permission_never_ask_again", false);
            boolean permissionDenied = SPUtils.getInstance().getBoolean("notifications_permission_denied", false);
            // 已经拒绝过则不再请求
            if (permissionNeverAskAgain || permissionDenied) {
                return;
            }
            new Handler(Looper.myLooper()).postDelayed(this::requestNotificationPermission, 600);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityMainBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setupPager();
        bindNavListeners();
        initMessaging();
        // 权限
        startLocationIfGranted();
        requestNotificationPermissionIfNeeded();
        // 初始化
        MyApplication.getInstance().init();
        AppInitializer.getInstance().init();
        // 设置头像审核消息
        showAvatarReviewDialog();
        SyncScheduler.getInstance().start();
        // 提示设置密码
        promptSetPassword();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        UserSession.getInstance().release();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back sends the whole task to the background instead of finishing, so this screen and its
        // pages are kept. With false, moveTaskToBack acts only when this activity is the root of
        // its task. Returning true stops the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            moveTaskToBack(false);
            return true; // 表示已消费该事件，不往下传递
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to MainPermissions together with this activity and the request code.
        MainPermissions.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshOnResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart repeats on every return to the foreground, and EventBus throws if the same
        // subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddIMessageEvent(MessageListEvent event) {
        try {
            // 聊天页面不处理
            if (binding.viewPager.getCurrentItem() == 2) return;
            MessageDispatcher.getInstance().dispatch(event.messages);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Any ResetEvent recounts both unread sources and redraws the badge.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConversationChangeEvent(ResetEvent event) {
        try {
            refreshUnreadBadge();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPublishDynamicEvent(DynamicEvent event) {
        try {
            // Type 0 also selects the second bottom item. Its listener then moves the pager to
            // position 1, which holds MainNavFragment_01.
            publishState = event.type;
            if (publishState == 0) bottomNav.setSelectedItemId(R.id.bottom_navigation_02);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
