/*
 * Runs a one-to-one chat with the account passed as "to_account". It loads stored messages page by
 * page, sends text, sticker, voice, image and location messages through ImMessageSender, and keeps
 * the list in step with EventBus events for added, updated, deleted and read messages. On creation
 * it reads the intent, builds the adapter and starts up to three network requests (contacts,
 * conversation info with retries, conversation line). Their callbacks write into shared singletons
 * such as the current user's wallet and ChatPayConfig. The text, sticker, voice, image, location
 * and resend paths each call checkSendPermission first, which reads those values and may open a
 * top-up or member sheet instead of sending. Camera, gallery, audio and location access use
 * PermissionsDispatcher annotations, and per-feature prompt flags decide whether a denial shows a
 * settings dialog.
 */
package com.belvinex.shejiao.activity;

import androidx.annotation.RequiresApi;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.Manifest;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;

import androidx.appcompat.app.AlertDialog;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.FileUtils;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.belvinex.library.chattoolbar.model.StickerPacksModel;
import com.belvinex.library.chattoolbar.model.StickersModel;
import com.belvinex.shejiao.R;
import com.belvinex.shejiao.activity.base.BaseActivity;
import com.belvinex.shejiao.db.table.ConversationTable;
import com.belvinex.shejiao.db.table.IMContactTable;
import com.belvinex.shejiao.db.table.IMConversationLineTable;
import com.belvinex.shejiao.db.table.IMessageTable;
import com.belvinex.shejiao.db.table.UsersContactTable;
import com.belvinex.shejiao.dialog.CoinTopupBottomSheetDialog;
import com.belvinex.shejiao.dialog.GiftStoreBottomSheetDialog;
import com.belvinex.shejiao.dialog.MemberBottomSheetDialog;
import com.belvinex.shejiao.dialog.OKBottomDialog;
import com.belvinex.shejiao.im.bean.IMReadData;
import com.belvinex.shejiao.im.bean.IMRecallData;
import com.belvinex.shejiao.im.bean.Imessage;
import com.belvinex.shejiao.model.ChatConversationInfoModel;
import com.belvinex.shejiao.model.CoinPriceModel;
import com.belvinex.shejiao.model.GiftStoreModel;
import com.belvinex.shejiao.model.MapInfoModel;
import com.belvinex.shejiao.model.MemberPriceModel;
import com.belvinex.shejiao.model.PoiModel;
import com.belvinex.shejiao.model.SendGiftModel;
import com.belvinex.shejiao.model.WalletModel;
import com.belvinex.shejiao.net.ChatConversationInfoRequest;
import com.belvinex.shejiao.net.IMContactListRequest;
import com.belvinex.shejiao.net.ImConversationLineRequest;
import com.belvinex.shejiao.net.SendGiftRequest;
import com.belvinex.shejiao.net.base.ErrorResult;
import com.belvinex.shejiao.ui.widget.AudioPlayAnimView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import adapter.MessageAdapter;
import base.BaseMessageAdapter;
import app.binding.ActivityChatBinding;
import app.binding.ChatDialogBinding;
import app.db.dao.AccountStatusChecker;
import app.db.dao.ContactDao;
import app.db.dao.ConversationDao;
import app.db.dao.ConversationLineDao;
import app.db.dao.ImContactHelper;
import app.db.dao.MessageDao;
import app.db.dao.StickerPackDao;
import app.event.ChatMessageEvent;
import app.event.ConversationEvent;
import app.event.LongValueEvent;
import app.event.MessageEvent;
import app.event.MessageListEvent;
import app.event.PayEvent;
import app.event.ResetEvent;
import app.event.StickerPacksEvent;
import app.event.StringEvent;
import app.event.TextEvent;
import app.im.chat.ChatSessionState;
import app.im.chat.ImMessageSender;
import app.im.chat.UserScopedKey;
import app.permission.ChatPermissions;

import com.github.piasy.rxandroidaudio.RxAudioPlayer;
import com.github.piasy.rxandroidaudio.AudioRecorder;
import com.github.piasy.rxandroidaudio.PlayConfig;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import inputmode.InputEditMode;

import toolbar.ChatToolbarListener;

import pay.PayManager;

import picker.MediaPicker;

import app.core.AppConfig;
import manager.AppContext;
import manager.ChatPayConfig;
import app.core.ServerClock;
import manager.UserManager;
import manager.UserSession;

import util.BitmapInspector;
import util.ImageLoaderEngine;
import util.MessageConverter;
import util.PreferenceStore;
import util.ToastHelper;
import util.VoiceDirectory;

import io.reactivex.Observer;

import io.reactivex.disposables.Disposable;

import app.scheduler.Schedulers;

import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;


import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import androidx.core.graphics.drawable.DrawableCompat;

import okhttp3.Call;

import org.greenrobot.eventbus.ThreadMode;

/**
 * Marks the class for PermissionsDispatcher, whose NeedsPermission, OnShowRationale,
 * OnPermissionDenied and OnNeverAskAgain methods are near the end. The public fields below are
 * shared by the request callbacks, the toolbar listener and the EventBus handlers.
 */
@RuntimePermissions
public class ChatActivity extends BaseActivity {
    /**
     * Number of messages fetched per page by loadMessages and onLoadMore; a page shorter than this
     * turns pull-to-load off. It also pads the time bound in loadMessages: 20 * 500 gives 10000
     * ms.
     */
    public static final int PAGE_SIZE = 20;

    /**
     * Request code used by both onLocationClick and openLocationPicker; onActivityResult matches
     * it to read the picked PoiModel and send it.
     */
    public static final int REQUEST_LOCATION = 103;

    public ActivityChatBinding binding;

    /**
     * Key built by UserScopedKey.buildKey from toAccount. Incoming message and conversation events
     * compare their session_id with it, and it is written to ChatSessionState while the screen is
     * resumed.
     */
    public String sessionId;
    /**
     * Conversation row found for sessionId by loadMessages; it stays null while no conversation
     * exists, and onLoadMore then does nothing.
     */
    public ConversationTable conversation;

    /**
     * Peer's contact record, first from ImContactHelper and later replaced by ContactListCallback;
     * its nickname becomes the title and it supplies the gift sheet's target name and avatar.
     */
    public IMContactTable contact;

    public MessageAdapter messageAdapter;
    /**
     * List handed to MessageAdapter in initAdapter. The event handlers scan it by index and pass
     * that index to adapter calls, so an index here is treated as an adapter position.
     */
    public List<IMessageTable> messages;
    /**
     * Peer uid from the "to_account" extra; 0 means the extra was missing, and the screen then
     * only shows an error dialog.
     */
    public int toAccount;

    /**
     * Keyboard height in pixels, restored from preferences and changed only by reports above 300.
     */
    public int keyboardHeight = 0;

    /**
     * Recorder singleton created in initIntentData; voiceFile is the file of the recording in
     * progress, set by startRecording and cleared by finishRecording.
     */
    public AudioRecorder recorder;
    public File voiceFile;

    public RxAudioPlayer voicePlayer;
    /**
     * Adapter position of the voice message now playing, or -1 when none plays; set in the
     * player's onSubscribe and reset by stopVoicePlayback.
     */
    public int playingPosition = -1;

    /**
     * Each flag is set to true just before its permission is requested and cleared by the matching
     * rationale callback. A denial that follows a rationale therefore shows no settings dialog,
     * while a direct denial does.
     */
    public boolean showStoragePrompt = true;
    public boolean showAudioPrompt = true;
    public boolean showLocationPrompt = true;
    public boolean showCameraPrompt = true;

    /**
     * Message to open the chat at, looked up from "to_top_imessage_id". loadMessages uses it for
     * the first page only and then sets it to null, so later reloads start from the newest
     * messages.
     */
    public IMessageTable anchorMessage;

    public boolean resetEditModeOnPause = true;

    /**
     * Latest server info for this chat; it is null until ConversationInfoLoader gets a response
     * and null again after a null response. checkSendPermission and getTargetUid read it.
     */
    public ChatConversationInfoModel conversationInfo;

    /**
     * Shared by every coin top-up sheet this screen opens. While a sheet shows, sheetContainer is
     * made visible and sized to the height the sheet reports, leaving room under the message list;
     * the list is scrolled to its end after a 300 ms delay, once the layout has had time to
     * change.
     */
    public CoinTopupBottomSheetDialog.CoinTopupListener topupListener =
            new CoinTopupBottomSheetDialog.CoinTopupListener() {
                @Override
                public void onShow(Dialog dialog) {
                    binding.sheetContainer.setVisibility(View.VISIBLE);
                    new Handler().postDelayed(this::scrollToBottom, 300);
                }
                @Override
                public void onHide(Dialog dialog) {
                    binding.sheetContainer.setVisibility(View.GONE);
                }
                @Override
                public void onHeightChanged(Dialog dialog, int height) {
                    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)
                            binding.sheetContainer.getLayoutParams();
                    params.height = height;
                    binding.sheetContainer.setLayoutParams(params);
                }
                @Override
                public void onPayClick(Dialog dialog, CoinPriceModel coinPrice) {
                    dialog.dismiss();
                    // The chosen price's payInfo goes to PayManager with 1 as the last argument;
                    // the member sheet passes 0 instead.
                    PayManager.getInstance().pay(ChatActivity.this, coinPrice.payInfo, 1);
                }
                private void scrollToBottom() {
                    // Scrolls to the last item, or to 0 when the list is empty, so
                    // scrollToPosition never receives -1; the same expression is used wherever the
                    // list jumps to its end.
                    binding.recyclerView.scrollToPosition(
                            messageAdapter.getItemCount() > 0 ? messageAdapter.getItemCount() - 1 : 0);
                }
            };

    /**
     * Number of ConversationInfoLoader requests since the last non-null response; request() raises
     * it and a non-null result sets it back to 0.
     */
    public int infoRequestCount = 0;

    /**
     * Logs the user out and restarts at LoginActivity. finishAllActivities empties the back stack
     * first, and FLAG_ACTIVITY_NEW_TASK is needed because the intent is started from the
     * application context rather than from an activity.
     */
    public static void goToLogin(View v){
        UserManager.getInstance().logout();
        ActivityUtils.finishAllActivities();
        Intent intent = new Intent(AppContext.getInstance().getContext(),LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AppContext.getInstance().getContext().startActivity(intent);
    }

    /**
     * Receives the contact records requested in initIntentData for the peer and the current user
     * together.
     */
    public class ContactListCallback extends IMContactListRequest {
        @Override
        public void onPostExecute(List<IMContactTable> contacts) {
            try {
                if (contacts == null || contacts.size() <= 0) {
                    return;
                }
                for (IMContactTable table : contacts) {
                    // For the peer, the record always becomes contact and sets the title. It is
                    // saved only when a local contact or a conversation for this session already
                    // exists. The current user's own record is saved without that condition, and
                    // any other uid is ignored.
                    if (table.uid == toAccount) {
                        contact = table;
                        if (ImContactHelper.hasContact(contact.uid) ||
                                ConversationDao.existsBySessionId(UserScopedKey.buildKey(toAccount)))
                            ImContactHelper.saveContact(contact);
                        setTitleText(contact.nickname);
                    } else if (table.uid == UserManager.getInstance().getUser().uid)
                        ImContactHelper.saveContact(table);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 加载会话详情（含卖币信息、余额、冻结状态）
     */
    public class ConversationInfoLoader extends ChatConversationInfoRequest {
        /**
         * A non-null result copies balance, membership and freeze flags onto the logged-in user
         * object, and the price settings into AppConfig and ChatPayConfig, which
         * checkSendPermission reads at the next send. A null result counts as a failure and goes
         * to retryConversationInfo.
         */
        @Override
        public void onPostExecute(ChatConversationInfoModel info) {
            try {
                conversationInfo = info;
                if (info != null) {
                    // Success resets the counter, so a later failure series gets three fresh
                    // attempts.
                    infoRequestCount = 0;

                    // 同步余额
                    if (UserManager.getInstance().getUser().wallet == null)
                        UserManager.getInstance().getUser().wallet = new WalletModel();
                    // The server balance replaces the in-memory coinNum; this method updates the
                    // user object without calling saveUser.
                    UserManager.getInstance().getUser().wallet.coinNum = info.coinNum;
                    UserManager.getInstance().getUser().isMember = info.isMember;
                    UserManager.getInstance().getUser().wallet.isMember = info.isMember;
                    UserManager.getInstance().getUser().isFreeze = info.isFreeze;

                    // 更新 AppConfig
                    AppConfig.getInstance().getConfig().setMsgCoinPrice(info.msgCoinPrice);

                    // These three values replace the defaults set in initIntentData and decide in
                    // checkSendPermission whether a send needs coins or membership.
                    ChatPayConfig.getInstance().setFree(info.isFree);
                    ChatPayConfig.getInstance().setCoinPrice(info.msgCoinPrice);
                    ChatPayConfig.getInstance().setFreeCount(info.freeCount);

                    // 账号冻结
                    if (info.isFreeze) {
                        // A frozen account gets a dialog that cannot be cancelled and whose only
                        // button logs out.
                        showAccountFreezeDialog();
                    }
                } else {
                    retryConversationInfo();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onErrorResult(ErrorResult error) {
            // An error result retries the same way as a null response.
            retryConversationInfo();
        }

        /**
         * Every request through this subclass, including the first one from initIntentData, raises
         * infoRequestCount before it is sent.
         */
        @Override
        public Call request(int id) {
            infoRequestCount++;
            return super.request(id);
        }
    }

    /**
     * Starts another ConversationInfoLoader only while fewer than three requests have been made.
     * Trace: the first request makes the count 1; a failure retries (1 < 3) and makes it 2;
     * another failure retries and makes it 3; a third failure stops, so at most three requests run
     * in a row.
     */
    public final void retryConversationInfo() {
        try {
            if (infoRequestCount < 3)
                new ConversationInfoLoader().request(toAccount);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public class ConversationLineCallback extends ImConversationLineRequest {
        @Override
        public void onPostExecute(IMConversationLineTable line) {
            // A returned line is stored, which makes isContact true for this peer;
            // invalidateOptionsMenu then rebuilds the menu so the settings item replaces the users
            // item.
            if (line != null) {
                try {
                    ConversationLineDao.saveLine(line);
                    invalidateOptionsMenu();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public class GiftSendCallback extends SendGiftRequest {
        @Override
        public void onPostExecute(SendGiftModel data) {
            // code 0 replaces the wallet's coinNum with the returned balance and persists the user
            // through saveUser; code 1 opens a top-up sheet priced with data.price from the
            // response. Other codes change nothing.
            if (data != null) {
                try {
                    if (data.code == 0) { // 赠送成功
                        UserManager.getInstance().getUser().wallet.coinNum = data.balance;
                        UserManager.getInstance().saveUser(UserManager.getInstance().getUser());
                    } else if (data.code == 1) { // 余额不足，弹出充值弹窗
                        CoinTopupBottomSheetDialog dialog = new CoinTopupBottomSheetDialog(
                                ChatActivity.this, data.price);
                        dialog.setListener(topupListener);
                        dialog.show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        @Override
        public void onErrorResult(ErrorResult result) {
            // Shows the message text carried by the error result.
            ToastHelper.show(result.msg);
        }
    }

    /**
     * Order matters: the binding must exist before initIntentData touches views, and
     * initIntentData creates the recorder that initListeners attaches an error listener to.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityChatBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initIntentData();
        initListeners();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clears unread state each time the screen comes back to the foreground, then marks this
        // session as current so onAddIMessageEvent sends read receipts while it stays visible.
        markConversationRead();
        ChatSessionState.getInstance().currentSessionId = sessionId;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the screen resets the input to default unless resetEditModeOnPause was set false. The
        // flag is set back to true on every pause, so false lasts for one pause only.
        if (binding.chatToolbar.getEditModel() != InputEditMode.DEFAULT &&
                resetEditModeOnPause)
            binding.chatToolbar.setEditMode(InputEditMode.DEFAULT);
        resetEditModeOnPause = true;
        // With the current session cleared, messages that arrive while paused are not
        // acknowledged; EventBus stays registered, so they are still appended to the list.
        ChatSessionState.getInstance().currentSessionId = "";
        if (voicePlayer != null)
            voicePlayer.stopPlay();
    }

    public final void initIntentData() {
        try {
            // toAccount falls back to 0 when the extra is missing, and anchorMessage is looked up
            // with id 0 when no anchor was passed.
            toAccount = getIntent().getIntExtra("to_account", 0);
            sessionId = UserScopedKey.buildKey(toAccount);
            anchorMessage = MessageDao.findById(getIntent().getLongExtra("to_top_imessage_id", 0));
            messages = new ArrayList<>();
            recorder = AudioRecorder.getInstance();
            voicePlayer = RxAudioPlayer.getInstance();
            // A missing peer uid shows an error dialog whose OK button closes the screen. The
            // keyboard setup, adapter and requests are then skipped, so messageAdapter stays null.
            if (toAccount == 0 || TextUtils.isEmpty(sessionId)) {
                new OKBottomDialog(this)
                        .setContent(getString(R.string.users_account_error))
                        .setOkText(getString(R.string.ok))
                        .setOkClickListener(this::onBackClick)
                        .show();
            } else {
                initKeyboardHeight();
                initAdapter();

                contact = ImContactHelper.findContact(toAccount);
                if (contact != null) {
                    setTitleText(contact.nickname);
                }

                // 刷新联系人
                List<Integer> uids = new ArrayList<>();
                // Both uids go in one request; ContactListCallback tells the two records apart by
                // uid.
                uids.add(toAccount);
                uids.add(UserManager.getInstance().getUser().uid);
                new ContactListCallback().request(uids);

                // Until this chat's own info arrives (or if it never does), the send check uses the
                // login config's price and no free flag, not what the previous chat left.
                ChatPayConfig.getInstance().setFree(false);
                ChatPayConfig.getInstance().setCoinPrice(AppConfig.getInstance().getConfig().getMsgCoinPrice());
                // 获取卖币信息、余额、冻结状态
                new ConversationInfoLoader().request(toAccount);
                // The line request is made only for a peer that has neither a saved contact nor a
                // stored line.
                if (!isContact()) {
                    new ConversationLineCallback().request(toAccount);
                }

                if (toAccount == 10000) { //系统号
                    // For the system account the bottom bar holding the input is hidden.
                    binding.bottomBar.setVisibility(View.GONE);
                } else { //其他号
                    binding.bottomBar.setVisibility(View.VISIBLE);
                }
            }
            // Runs whether or not the account was valid: setMenuGiftVisibility gets 1 when
            // AppContext reports VIP and 0 otherwise.
            binding.chatToolbar.setMenuGiftVisibility(
                    AppContext.getInstance().isVip() ? 1 : 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * True when a saved UsersContactTable or a stored conversation line exists for toAccount; a
     * failing lookup counts as not a contact. It decides whether the line request runs and which
     * menu item shows.
     */
    public final boolean isContact() {
        try {
            UsersContactTable contact = ContactDao.findContact(toAccount);
            IMConversationLineTable line = ConversationLineDao.findByReceiveUid(toAccount);
            return contact != null || line != null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Compares the touch point with the toolbar's bounds in the window. The comparisons are
     * strict, so a touch exactly on an edge counts as outside. If the lookup throws, the touch
     * counts as inside and nothing collapses.
     */
    public final boolean isTouchOutsideInput(MotionEvent ev) {
        try {
            int[] location = {0, 0};

            binding.chatToolbar.getLocationInWindow(location);

            int left = location[0];
            int top = location[1];
            int bottom = top + binding.chatToolbar.getHeight();
            int width = binding.chatToolbar.getWidth();

            return !(ev.getX() > left && ev.getX() < left + width && ev.getY() > top && ev.getY() < bottom);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On a finger-down outside the toolbar while the keyboard or a panel is open, the input
        // goes back to default and false is returned without calling super. The tap then only
        // closes the input and does not reach the list below.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (isTouchOutsideInput(ev)) {
                if (KeyboardUtils.isSoftInputVisible(this) || binding.chatToolbar.getEditModel() != InputEditMode.DEFAULT) {
                    binding.chatToolbar.setEditMode(InputEditMode.DEFAULT);
                    return false;
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Creates a fresh list and adapter, loads the first page, then wires child clicks and long
     * clicks to the handlers below.
     */
    public final void initAdapter() {
        try {
            messages = new ArrayList<>();
            messageAdapter = new MessageAdapter(messages);
            binding.recyclerView.setAdapter(messageAdapter);
            loadMessages();
            messageAdapter.setOnItemChildClickListener(this::onItemChildClick);
            messageAdapter.setOnItemChildLongClickListener(this::onItemChildLongClick);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void initListeners() {
        try {
            binding.chatToolbar.setChatToolBarListener(new ChatToolbarListener() {
                @Override
                public void onInputChanged(String text) {
                }

                // The toolbar receives the result of the check. When sending is allowed, blank or
                // whitespace-only text is dropped without sending, but true is still returned.
                @Override
                public boolean onSendText(String text) {
                    // 检查发送权限（余额/是否冻结等）
                    if (checkSendPermission()) {
                        if (!TextUtils.isEmpty(text) && !TextUtils.isEmpty(text.trim())) {
                            Imessage message = new Imessage();
                            // Each outgoing message takes a new id from AppContext.nextMsgId and
                            // its status from getMessageStatus (7 when blacklisted by the peer,
                            // else 1).
                            message.msgId = AppContext.getInstance().nextMsgId();
                            message.msgType = 0;
                            message.content = text;
                            message.toAccount = toAccount;
                            message.status = getMessageStatus();
                            message.sendUid = UserManager.getInstance().getUser().uid;
                            // Delivery goes to getTargetUid, which can differ from toAccount once
                            // conversation info supplies toUid, while message.toAccount stays the
                            // peer uid.
                            ImMessageSender.getInstance().sendChatMessage(message,
                                    getTargetUid());
                        }
                        return true;
                    }

                    return false;
                }

                @Override
                public void onKeyboardHeightChanged(int height) {
                    // Heights of 300 px or less are ignored, and so are repeats. Example: a report
                    // of 250 changes nothing; a report of 820 after 760 resizes the panel and
                    // saves 820 under "keyboard_height", which initKeyboardHeight reads on the
                    // next open.
                    if (height > 300 && keyboardHeight != height) {
                        keyboardHeight = height;
                        binding.chatToolbar.setToolBarHeight(height);
                        PreferenceStore.putInt(ChatActivity.this, "keyboard_height", height);
                    }
                }

                @Override
                public void onVoiceAction(int action, boolean cancel) {
                    // Action 1 stops any playing voice message and then starts recording. Action 2
                    // ends the recording, which is then discarded or sent depending on cancel.
                    if (action == 1) {
                        stopVoicePlayback(playingPosition);
                        startRecording();
                    } else if (action == 2) {
                        finishRecording(cancel);
                    }
                }

                @Override
                public void onEditModeChanged(InputEditMode mode) {
                    try {
                        // Opening the keyboard or any panel scrolls to the newest message so it
                        // stays visible above the input.
                        if (mode != InputEditMode.DEFAULT) {
                            // 滚动到底部
                            binding.recyclerView.scrollToPosition(
                                    messageAdapter.getItemCount() > 0 ? messageAdapter.getItemCount() - 1 : 0);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onStickerSelected(StickersModel sticker) {
                    // 检查发送权限（余额/是否冻结等）
                    if (checkSendPermission() && sticker != null) {
                        // A sticker message carries the sticker title as its content, plus the
                        // sticker id (cast from long to int) and both URIs.
                        Imessage message = new Imessage();
                        message.msgId = AppContext.getInstance().nextMsgId();
                        message.msgType = 3;
                        message.content = sticker.title;
                        message.toAccount = toAccount;
                        message.sendUid = UserManager.getInstance().getUser().uid;
                        message.status = getMessageStatus();
                        message.stickerId = (int)sticker.id;
                        message.stickerUri = sticker.uri;
                        message.stickerAnimatedUri = sticker.animatedUri;
                        ImMessageSender.getInstance().sendChatMessage(message,
                                getTargetUid());
                    }
                }

                @Override
                public void onClick(View v) {
                    // Two separate if chains test the same id: the first handles the
                    // permission-gated camera, album and voice buttons, the second handles gift,
                    // location and sticker. Each permission request first sets its prompt flag
                    // back to true.
                    int id = v.getId();
                    if (id == com.duoduo.sljy.R.id.menu_camera) {
                        showCameraPrompt = true;
                        ChatPermissions.requestCameraPermission(ChatActivity.this);
                    } else if (id == com.duoduo.sljy.R.id.menu_album) {
                        showStoragePrompt = true;
                        // From Android 13 (TIRAMISU) gallery access asks for READ_MEDIA_IMAGES;
                        // older versions ask for the storage permissions.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                            ChatPermissions.requestMediaImagesPermission(ChatActivity.this);
                        } else {
                            ChatPermissions.requestStoragePermission(ChatActivity.this);
                        }
                    } else if (id == com.duoduo.sljy.R.id.menu_voice) {
                        showAudioPrompt = true;
                        ChatPermissions.requestAudioPermission(ChatActivity.this);
                    }
                    if (id == com.duoduo.sljy.R.id.menu_gift) {
                        showGiftStore();
                    } else if (id == com.duoduo.sljy.R.id.menu_location) {
                        showLocationPrompt = true;
                        ChatPermissions.requestLocationPermission(ChatActivity.this);
                    } else if (id == com.duoduo.sljy.R.id.menu_sticker) {
                        // The sticker button needs no permission and switches the toolbar straight
                        // to the sticker panel.
                        binding.chatToolbar.setEditMode(InputEditMode.STICKER);
                    }
                }

                @Override
                public void onLocationClick(int type) {
                    Intent intent = new Intent();
                    // Only type 0 opens ShareLocationActivity, and any other type does nothing;
                    // the picked place comes back in onActivityResult.
                    if (type == 0) {
                        intent.setClass(ChatActivity.this, ShareLocationActivity.class);
                        startActivityForResult(intent, REQUEST_LOCATION);
                    }
                }

                @Override
                public void onStickerStoreClick() {
                    Intent intent = new Intent(ChatActivity.this, StickerStoreHomeActivity.class);
                    startActivity(intent);
                }
            });
            // Recorder errors go to onRecordError, and pull-to-load of older messages goes to
            // onLoadMore.
            recorder.setOnErrorListener(this::onRecordError);
            binding.refreshLayout.setOnLoadMoreListener(this::onLoadMore);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stops the recorder and shows a toast whatever the error code is; the code itself is not
     * inspected.
     */
    private void onRecordError(int error) {
        try {
            if (recorder != null) {
                recorder.stopRecord();
            }
            ToastHelper.showRes(R.string.recorder_error);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the dialog from ChatDialogBinding with setCancelable(false), so back presses and
     * outside taps do not close it; its confirm button calls goToLogin. The local binding hides
     * the activity's binding field inside this method.
     */
    public final void showAccountFreezeDialog() {
        try {
            ChatDialogBinding binding = ChatDialogBinding.inflate(getLayoutInflater());
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
            binding.titleView.setText(R.string.tips);
            binding.messageView.setText(R.string.account_freeze_tips);
            binding.confirmButton.setText(getString(R.string.ok));
            dialogBuilder.setCancelable(false);
            dialogBuilder.setView(binding.getRoot());
            Dialog dialog = dialogBuilder.create();
            Window window = dialog.getWindow();
            if (window != null) {
                window.setBackgroundDrawableResource(R.drawable.inset_round_dialog_bg_01);
            }
            dialog.show();
            binding.confirmButton.setOnClickListener(ChatActivity::goToLogin);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 检查发送权限：成员/卖币/冻结
     */
    public final boolean checkSendPermission() {
        // Works in three stages. A forced identity check opens the verification screen and
        // refuses. The availability test then runs. A refusal opens a top-up sheet for model 0 or
        // a member sheet for model 1, while an allowed send still faces a send-frequency check.
        // Example: model 0, balance 5, price 10, not VIP, not free: isAvailable is false, the
        // top-up sheet opens at price 10, and false is returned.
        boolean isAvailable;
        try {
            if (UserManager.getInstance().getUser().forciblyIdentityVerified && UserManager.getInstance().getUser().identityVerifiedStatus == 0) {
                Intent intent = new Intent(this, IdentityVerifiedCenterActivity.class);
                startActivity(intent);
                ToastHelper.showRes(R.string.chat_identity_verified_toast);
                return false;
            }

            WalletModel wallet = UserManager.getInstance().getUser().wallet;
            // Any one condition allows sending: VIP, a free chat, model 0 with coins at least the
            // price, or model 1 with membership or a free count above zero. With model 0 and a
            // null wallet the comparison throws, and the catch returns false.
            isAvailable = AppContext.getInstance().isVip() || ChatPayConfig.getInstance().isFree()
                    || (UserManager.getInstance().getUser().chatPayModel == 0 && wallet.coinNum >= ChatPayConfig.getInstance().getCoinPrice())
                    || (UserManager.getInstance().getUser().chatPayModel == 1 && UserManager.getInstance().getUser().isMember)
                    || (UserManager.getInstance().getUser().chatPayModel == 1 && ChatPayConfig.getInstance().getFreeCount() > 0);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        try {
            if (!isAvailable && UserManager.getInstance().getUser().chatPayModel == 0) {
                if (binding.chatToolbar.getEditModel() != InputEditMode.DEFAULT)
                    binding.chatToolbar.setEditMode(InputEditMode.DEFAULT);

                CoinTopupBottomSheetDialog dialog = new CoinTopupBottomSheetDialog(
                        this, ChatPayConfig.getInstance().getCoinPrice());
                dialog.setListener(topupListener);
                dialog.show();
            } else if (!isAvailable && UserManager.getInstance().getUser().chatPayModel == 1) {
                showMemberDialog();
            } else if (conversationInfo != null && conversationInfo.frequentThawTime > System.currentTimeMillis()) {
                ToastHelper.show(conversationInfo.frequentSendMsgTips);
                return false;
            }

            return isAvailable;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isAvailable;
    }

    /**
     * Uses the same container and scrolling handling as topupListener. Payment passes the member
     * price's payInfo with 0, and this listener does not dismiss the sheet.
     */
    public void showMemberDialog() {
        try {
            if (binding.chatToolbar.getEditModel() != InputEditMode.DEFAULT)
                binding.chatToolbar.setEditMode(InputEditMode.DEFAULT);

            MemberBottomSheetDialog dialog = new MemberBottomSheetDialog(
                    this, getString(R.string.member_tips_01));
            dialog.setListener(new MemberBottomSheetDialog.MemberDialogListener() {
                @Override
                public void onShow(Dialog dialog) {
                    binding.sheetContainer.setVisibility(View.VISIBLE);
                    new Handler().postDelayed(this::scrollToBottom, 300);
                }
                @Override
                public void onHide(Dialog dialog) {
                    binding.sheetContainer.setVisibility(View.GONE);
                }
                @Override
                public void onHeightChanged(Dialog dialog, int height) {
                    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)
                            binding.sheetContainer.getLayoutParams();
                    params.height = height;
                    binding.sheetContainer.setLayoutParams(params);
                }
                @Override
                public void onPayClick(MemberPriceModel memberPrice) {
                    PayManager.getInstance().pay(ChatActivity.this, memberPrice.payInfo, 0);
                }
                private void scrollToBottom() {
                    binding.recyclerView.scrollToPosition(
                            messageAdapter.getItemCount() > 0 ? messageAdapter.getItemCount() - 1 : 0);
                }
            });
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取消息状态
     */
    public final int getMessageStatus() {
        try {
            // Status 7 is used when the peer has blacklisted the current user, and 1 otherwise,
            // including when the check throws.
            if (AccountStatusChecker.isBlacklistedBy(toAccount))
                return 7;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 1;
    }

    /**
     * Restores the saved keyboard height so panels open at the keyboard's size, sets the image
     * loader the toolbar uses, and loads sticker packs.
     */
    public final void initKeyboardHeight() {
        try {
            keyboardHeight = PreferenceStore.getInt(ChatActivity.this, "keyboard_height");
            binding.chatToolbar.setToolBarHeight(keyboardHeight);
            binding.chatToolbar.setImageEngine(new ImageLoaderEngine());
            refreshStickers();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reloads every stored sticker pack into the sticker panel; both sticker-pack events call it.
     */
    public final void refreshStickers() {
        try {
            List<StickerPacksModel> stickerPacks = StickerPackDao.listAll();
            binding.chatToolbar.getStickerToolbar().setStickerData(stickerPacks);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here rather than in onStop keeps the screen receiving events while in the
        // background. onStart registers only when not yet registered, so coming back from another
        // screen does not register twice.
        EventBus.getDefault().unregister(this);

        ChatSessionState.getInstance().currentSessionId = "";
        // A recording still running when the screen closes is cancelled, which frees the microphone
        // and ends its polling (a playing voice was stopped in onPause).
        if (recorder != null && recorder.isRecording()) finishRecording(true);

        // 清理 UserSession 缓存
        UserSession.getInstance().clear();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        try {
            // The menu shows settings for contacts and the users item for others. The chosen icon
            // is tinted black.
            if (toAccount != 10000) {
                getMenuInflater().inflate(R.menu.chat_menu, menu);
                MenuItem setting = menu.findItem(R.id.setting);
                MenuItem users = menu.findItem(R.id.users);

                Drawable drawable;

                if (isContact()) {
                    users.setVisible(false);
                    drawable = setting.getIcon();
                } else {
                    drawable = users.getIcon();
                    setting.setVisible(false);
                }

                DrawableCompat.setTint(drawable, Color.BLACK);

                (users.isVisible() ? users : setting).setIcon(drawable);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // True is returned even for the system account, whose menu stays empty.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The settings item opens ChatSettingActivity with "to_account", and the users item opens
        // UsersHomeActivity with "uid"; both pass toAccount, and super still runs for every item.
        try {
            Intent intent = new Intent();
            int id = item.getItemId();
            if (id == R.id.setting) {
                intent.setClass(ChatActivity.this, ChatSettingActivity.class);
                intent.putExtra("to_account", toAccount);
                startActivity(intent);
            } else if (id == R.id.users) {
                intent.setClass(ChatActivity.this, UsersHomeActivity.class);
                intent.putExtra("uid", toAccount);
                startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Marks the conversation's messages read through MessageDao, then sends an IMReadData from the
     * current user to toAccount. markConversationRead calls it, and onAddIMessageEvent calls it
     * for incoming peer messages.
     */
    public final void sendReadReceipt(ConversationTable conversation) {
        try {
            MessageDao.markReadByConversation(conversation.id, false);

            IMReadData reads = new IMReadData();
            reads.fromUid = UserManager.getInstance().getUser().uid;
            reads.toUid = toAccount;
            ImMessageSender.getInstance().sendRead(reads);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces the visible list with data from the database. Without an anchor it fetches the
     * PAGE_SIZE newest messages before a time bound. With an anchor it fetches from the anchor
     * onward and scrolls to the top, so the anchor comes first.
     */
    public final void loadMessages() {
        try {
            conversation = ConversationDao.findBySessionId(sessionId);
            if (conversation != null) {
                // Pull-to-load is switched back on first; a short page switches it off again
                // below.
                binding.refreshLayout.setNoMoreData(false);
                long time = System.currentTimeMillis();
                List<IMessageTable> messageList;
                boolean anchored = anchorMessage != null;
                if (anchored) {
                    // The bound is one millisecond before the anchor's sendTime, so a message with
                    // exactly that time falls after it.
                    messageList = MessageDao.listMessagesAfter(conversation.id, anchorMessage.sendTime - 1L);
                } else {
                    IMessageTable message = MessageDao.findLatestByConversationId(conversation.id);
                    // When the newest stored message is later than the device clock, the bound
                    // moves past it. Example: now 1,000,000 ms and newest at 1,005,000 ms gives
                    // 1,005,000 + 20 * 500 = 1,015,000, so that message is still included.
                    if (message != null && message.sendTime > time) //避免时光倒流
                        time = message.sendTime + PAGE_SIZE * 500L;
                    messageList = MessageDao.listMessagesBefore(conversation.id, PAGE_SIZE, time);
                }
                if (messageList != null) {
                    messages.clear();
                    messages.addAll(MessageConverter.convertAll(messageList));
                    messageAdapter.notifyDataSetChanged();
                    if (anchorMessage != null) {
                        binding.recyclerView.scrollToPosition(0);
                        anchorMessage = null;
                    } else {
                        binding.recyclerView.scrollToPosition(
                                messageAdapter.getItemCount() > 0 ? messageAdapter.getItemCount() - 1 : 0);
                    }
                }
                // A page shorter than PAGE_SIZE, or no page at all, means the oldest message is
                // already shown, so pull-to-load is switched off. An anchored page holds the newer
                // messages, so the older ones before the anchor stay loadable.
                if (messageList == null || (!anchored && messageList.size() < PAGE_SIZE)) {
                    binding.refreshLayout.setNoMoreData(true);
                }
            } else {
                // Without a conversation there is nothing to load.
                binding.refreshLayout.setNoMoreData(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The first adapter item is the oldest shown, and its sendTime bounds the next older page,
     * which is inserted at position 0. Example: with 7 older messages left, all 7 are inserted and
     * the short page turns loading off. finishLoadMore sits in finally, so it runs even after an
     * exception.
     */
    private void onLoadMore(RefreshLayout refreshLayout) {
        try {
            if (messageAdapter.getItemCount() > 0 && conversation != null) {
                IMessageTable oldMessage = messageAdapter.getItem(0);
                if (oldMessage != null) {
                    List<IMessageTable> messageList = MessageDao.listMessagesBefore(conversation.id, PAGE_SIZE, oldMessage.sendTime);
                    if (messageList != null && messageList.size() > 0) {
                        messageAdapter.insertItems(0, MessageConverter.convertAll(messageList));
                    }
                    if (messageList == null || messageList.size() < PAGE_SIZE) {
                        binding.refreshLayout.setNoMoreData(true);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            binding.refreshLayout.finishLoadMore();
        }
    }

    /**
     * Acts on the id of the tapped child view, with the message read from the adapter's data at
     * the given position.
     */
    private void onItemChildClick(BaseMessageAdapter adapter, View view, int position) {
        try {
            IMessageTable message = (IMessageTable) adapter.getData().get(position);
            int id = view.getId();
            if (id == R.id.voice_content_lay) {
                playVoice(message, position);
            } else if (id == R.id.location_content_lay) {
                openLocationMap(message);
            } else if (id == R.id.gift_content_lay) {
                // Tapping a gift message opens the gift store, except in the system account's
                // chat.
                if (toAccount != 10000)
                    showGiftStore();
            } else if (id == R.id.message_img) {
                openImagePreview(message);
            } else if (id == R.id.message_send_fail) {
                // A failed message asks for confirmation before resendMessage runs.
                new OKBottomDialog(this)
                        .setContent(getString(R.string.resend_msg))
                        .setCancelText(getString(R.string.cancel))
                        .setOkText(getString(R.string.ok))
                        .setOkClickListener(v -> resendMessage(message, position, v))
                        .show();
            } else if (id == R.id.avatar) {
                if (toAccount != 10000) {
                    // The user's own avatar opens MyHomeActivity, and any other avatar opens
                    // UsersHomeActivity with that sender's uid; avatars do nothing in the system
                    // chat.
                    boolean isOwner = message.sender_uid == UserManager.getInstance().getUser().uid;
                    Intent intent = new Intent();
                    if (isOwner) {
                        intent.setClass(ChatActivity.this, MyHomeActivity.class);
                    } else {
                        intent.putExtra("uid", message.sender_uid);
                        intent.setClass(ChatActivity.this, UsersHomeActivity.class);
                    }
                    startActivity(intent);
                }
            } else if (id == R.id.publish) {
                Intent intent = new Intent(this, PublishDynamicActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                        Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Long presses on content views open the action menu, except in the system chat. True is
     * returned in every case, so the long press is consumed either way.
     */
    private boolean onItemChildLongClick(BaseMessageAdapter adapter, View view, int position) {
        if (toAccount != 10000) {
            int id = view.getId();
            if (id == R.id.message_img ||
                    id == R.id.message_text ||
                    id == R.id.voice_content_lay ||
                    id == R.id.message_sticker ||
                    id == R.id.location_content_lay ||
                    id == R.id.gift_content_lay)
                showMessageMenu(position);
        }
        return true;
    }

    /**
     * Does nothing when the conversation is missing or has no unread messages. Otherwise it zeroes
     * the count, marks the messages read, posts ResetEvent and sends one read receipt. Example:
     * unread 3 becomes 0 with one receipt; unread 0 sends none.
     */
    public void markConversationRead() {
        try {
            ConversationTable conversation = ConversationDao.findBySessionId(sessionId);
            if (conversation != null && conversation.unread_count > 0) {
                conversation.unread_count = 0;
                ConversationDao.update(conversation);
                MessageDao.markAllReadInConversation(conversation.id);
                EventBus.getDefault().post(new ResetEvent());
                sendReadReceipt(conversation);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets the title only when the inherited titleView exists.
     */
    public final void setTitleText(String title) {
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    private void onBackClick(View view) {
        finish();
    }

    // 发起重发
    private void resendMessage(IMessageTable message, int position, View view) {
        // Reuses the stored row with a fresh server time and rewrites the conversation summary to
        // this message. The item moves from its old position to the end of the adapter, and
        // getMessageStatus is read again at send time.
        try {
            if (checkSendPermission() && message != null) {
                // 直接复用原来的消息，更新时间后，直接发
                message.sendTime = ServerClock.getInstance().getServerTime();
                MessageDao.saveMessage(message);
                ConversationTable conversation = message.conversation.getTarget();
                conversation.content = message.content;
                conversation.send_uid = UserManager.getInstance().getUser().uid;
                conversation.mtime = conversation.send_time = message.sendTime;
                conversation.msg_type = message.msgType;
                ConversationDao.update(conversation);
                messageAdapter.removeAt(position);
                messageAdapter.addItem(message);
                binding.recyclerView.scrollToPosition(messageAdapter.getItemCount() > 0 ? messageAdapter.getItemCount() - 1 : 0);
                ImMessageSender.getInstance().sendStoredMessage(message, getMessageStatus(), getTargetUid());
                EventBus.getDefault().post(new ResetEvent());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Closes any open panel, then opens the gift sheet with the peer's avatar and name, using
     * empty strings when contact is unknown. Top-up opens a coin sheet with price 0. Choosing a
     * gift dismisses the sheet and sends it through GiftSendCallback, with no checkSendPermission
     * call.
     */
    public void showGiftStore() {
        try {
            if (binding.chatToolbar.getEditModel() != InputEditMode.DEFAULT)
                binding.chatToolbar.setEditMode(InputEditMode.DEFAULT);

            String toName = contact != null ? contact.nickname : "";
            String toAvatar = contact != null ? contact.avatarUrl : "";
            GiftStoreBottomSheetDialog dialog = new GiftStoreBottomSheetDialog(this);
            dialog.setTarget(toAvatar, toName);
            dialog.setListener(new GiftStoreBottomSheetDialog.GiftDialogListener() {
                @Override
                public void onShow(Dialog dialog) {
                    binding.sheetContainer.setVisibility(View.VISIBLE);
                    new Handler().postDelayed(this::scrollToBottom, 300);
                }
                @Override
                public void onHide(Dialog dialog) {
                    binding.sheetContainer.setVisibility(View.GONE);
                }
                @Override
                public void onHeightChanged(Dialog dialog, int height) {
                    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)
                            binding.sheetContainer.getLayoutParams();
                    params.height = height;
                    binding.sheetContainer.setLayoutParams(params);
                }
                @Override
                public void onTopupClick(Dialog dialog) {
                    dialog.dismiss();
                    CoinTopupBottomSheetDialog topupDialog = new CoinTopupBottomSheetDialog(
                            ChatActivity.this, 0);
                    topupDialog.setListener(topupListener);
                    topupDialog.show();
                }
                @Override
                public void onGiftSelected(Dialog dialog, GiftStoreModel gift) {
                    dialog.dismiss();
                    new GiftSendCallback().request(toAccount, gift.id);
                }
                private void scrollToBottom() {
                    binding.recyclerView.scrollToPosition(
                            messageAdapter.getItemCount() > 0 ? messageAdapter.getItemCount() - 1 : 0);
                }
            });
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A received voice message is marked listened and saved on its first tap, before anything
     * else. Tapping the playing item stops it; tapping another one stops the old item first.
     * Example: 4 playing, tap 4: stop, position -1; tap 6: stop 4, play 6, which becomes
     * playingPosition on subscribe.
     */
    public void playVoice(IMessageTable message, int position) {
        try {
            if (!message.voiceIsRead && message.sender_uid != UserManager.getInstance().getUser().uid) {
                message.voiceIsRead = true;
                MessageDao.saveMessage(message);
                messageAdapter.notifyItemChanged(position);
            }
            if (messageAdapter.getData().size() > position) {
                // 点的同一个，就不进行播放操作
                if (playingPosition == position) {
                    stopVoicePlayback(playingPosition);
                    return;
                }
                // 停止上个播放
                if (playingPosition >= 0) {
                    stopVoicePlayback(playingPosition);
                }

                PlayConfig request;
                // 本地文件存在时播放本地文件，否则播放网络地址
                if (!TextUtils.isEmpty(message.localPath) && new File(message.localPath).exists()) {
                    request = PlayConfig.file(new File(message.localPath)).looping(false).build();
                } else {
                    request = PlayConfig.url(message.fileUrl).looping(false).build();
                }
                // Callbacks are observed on the main thread because they touch adapter data and
                // views; both completion and error end in stopVoicePlayback for this position.
                voicePlayer.play(request)
                        .observeOn(Schedulers.MAIN_THREAD)
                        .subscribe(new Observer<Boolean>() {
                            @Override
                            public void onSubscribe(@io.reactivex.annotations.NonNull Disposable d) {
                                try {
                                    messageAdapter.getData().get(position).isPlayVoice = true;
                                    playingPosition = position;
                                    // The animation starts only when the row's view is found.
                                    AudioPlayAnimView animView = (AudioPlayAnimView)
                                            messageAdapter.getViewByPosition(playingPosition, R.id.voice_anim);
                                    if (animView != null) {
                                        animView.startAnim();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onNext(@io.reactivex.annotations.NonNull Boolean preparing) {
                            }

                            @Override
                            public void onComplete() {
                                stopVoicePlayback(position);
                            }

                            @Override
                            public void onError(@io.reactivex.annotations.NonNull Throwable e) {
                                stopVoicePlayback(position);
                            }
                        });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Negative positions are ignored, so a call with a playingPosition of -1 does nothing. The
     * player stops and playingPosition is cleared even for a position past the data, but the row
     * flag and animation are reset only for a position inside it.
     */
    public void stopVoicePlayback(int position) {
        if (position >= 0) {
            try {
                playingPosition = -1;
                voicePlayer.stopPlay();
                if (messageAdapter.getData().size() > position) {
                    messageAdapter.getData().get(position).isPlayVoice = false;
                    AudioPlayAnimView animView = (AudioPlayAnimView)
                            messageAdapter.getViewByPosition(position, R.id.voice_anim);
                    if (animView != null) {
                        animView.stopAnim();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Offers copy only for msgType 0, the type onSendText uses. Recall needs the user's own
     * message (isSend), a type other than 5 and 6, and a createTime less than 120000 ms (two
     * minutes) ago by the device clock. Delete is always offered. Example: own text 90 s old shows
     * all three items; at 130 s, copy and delete.
     */
    public final void showMessageMenu(int position) {
        try {
            AlertDialog.Builder dialog = new AlertDialog.Builder(this);
            dialog.setTitle(R.string.operating);
            List<String> items = new ArrayList<>();
            IMessageTable message = messageAdapter.getData().get(position);
            if (message.msgType == 0)
                items.add(getString(R.string.copy));
            if (message.msgType != 5 &&
                    message.msgType != 6 &&
                    message.isSend &&
                    (System.currentTimeMillis() - message.createTime) < 120000) {
                items.add(getString(R.string.recall));
            }
            items.add(getString(R.string.delete));
            dialog.setItems(items.toArray(new String[0]),
                (dialogInterface, which) ->
                    onMessageMenuClick(items, message, position, dialogInterface, which));
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Matches the chosen label with the same strings that built the list, so which maps to the
     * right action whichever items were included.
     */
    private void onMessageMenuClick(List<String> items,
                                    IMessageTable message,
                                    int position,
                                    DialogInterface dialogInterface,
                                    int which) {
        try {
            dialogInterface.dismiss();
            if (items.get(which).equals(getString(R.string.copy))) {
                copyToClipboard(message.content);
            } else if (items.get(which).equals(getString(R.string.recall))) {
                // Recall sends IMRecallData, then marks the local row recalled, refreshes the
                // conversation's last message and posts MessageEvent, which onUpdateIMessageEvent
                // uses to redraw the row.
                IMRecallData data = new IMRecallData();
                data.msgId = message.msgId;
                data.fromUid = UserManager.getInstance().getUser().uid;
                data.toAccount = toAccount;
                ImMessageSender.getInstance().sendRecall(data);
                message.isRecall = true;
                MessageDao.saveMessage(message);
                ConversationDao.updateLastMessage(message.conversation.getTargetId());
                EventBus.getDefault().post(new MessageEvent(message));
                EventBus.getDefault().post(new ResetEvent());
            } else if (items.get(which).equals(getString(R.string.delete))) {
                // Playback is stopped while position still points at this row; then the row is
                // removed from the list and the database.
                if (message.isPlayVoice) {
                    stopVoicePlayback(position);
                }
                messageAdapter.removeAt(position);
                MessageDao.deleteById(message.id);
                ConversationDao.updateLastMessage(message.conversation.getTargetId());
                EventBus.getDefault().post(new ResetEvent());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Puts the text on the clipboard as a plain-text clip labelled "Label"; the success toast
     * appears only when the clipboard service exists.
     */
    public final void copyToClipboard(String content) {
        try {
            ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            if (clipboard != null) {
                ClipData clip = ClipData.newPlainText("Label", content);
                clipboard.setPrimaryClip(clip);
                ToastHelper.showRes(R.string.copy_text_success);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The value from stopRecord is treated as whole seconds. Cancel deletes the file whatever its
     * length, under 2 deletes it as too short, and otherwise it is sent with that duration.
     * Example: 1 is deleted; 5 is sent as a 5-second message.
     */
    public final void finishRecording(boolean cancel) {
        try {
            int seconds = 0;
            if (recorder != null) {
                seconds = recorder.stopRecord();
            }
            if (cancel) {
                ToastHelper.show("取消发送");
                FileUtils.delete(voiceFile.getAbsolutePath());
            } else if (seconds < 2) {
                ToastHelper.show("录音时间太短");
                FileUtils.delete(voiceFile.getAbsolutePath());
            } else {
                sendVoice(voiceFile.getAbsolutePath(), seconds);
            }
            voiceFile = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Records AAC audio in an MPEG-4 file under the voice directory, named with the current
     * milliseconds and .m4a. A handler polls every 100 ms while the recorder runs, pushing
     * amplitude and duration to the voice toolbar. Once recording stops, the loop ends by itself.
     */
    public final void startRecording() {
        try {
            String fileName = System.currentTimeMillis() + ".m4a";
            voiceFile = new File(VoiceDirectory.get("/chatapp/.voice"), fileName);
            recorder.prepareRecord(MediaRecorder.AudioSource.MIC,
                    MediaRecorder.OutputFormat.MPEG_4,
                    MediaRecorder.AudioEncoder.AAC,
                    voiceFile);
            recorder.startRecord();
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (recorder.isRecording()) {
                        // Scales the maximum amplitude to about 0 to 100: 16384 gives 100 * 16384
                        // / 32768 = 50. Multiplying first keeps small values from truncating to 0
                        // in int division.
                        int amplitude = 100 * recorder.getMaxAmplitude() / 32768;
                        binding.chatToolbar.getVoiceToolbar().setAmplitude(amplitude);
                        binding.chatToolbar.getVoiceToolbar().setDuratio(recorder.getDuration());
                        handler.postDelayed(this, 100);
                    } else {
                        handler.removeCallbacks(this);
                    }
                }
            }, 100);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The send check runs only once recording has finished, so a refusal opens the top-up or
     * member sheet at that point.
     */
    public final void sendVoice(String localPath, int duration) {
        try {
            if (checkSendPermission()) {
                Imessage message = new Imessage();
                message.msgId = AppContext.getInstance().nextMsgId();
                message.msgType = 2;
                message.content = null;
                message.toAccount = toAccount;
                message.sendUid = UserManager.getInstance().getUser().uid;
                message.status = getMessageStatus();
                message.localPath = localPath;
                message.duration = duration;
                message.fileSize = FileUtils.getLength(localPath);
                ImMessageSender.getInstance().sendChatMessage(message, getTargetUid());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * PermissionsDispatcher calls this on Android 13 and later once READ_MEDIA_IMAGES is granted.
     * Each picked image whose file exists is sent as its own message.
     */
    @RequiresApi(api = Build.VERSION_CODES.TIRAMISU)
    @NeedsPermission({Manifest.permission.READ_MEDIA_IMAGES})
    public void openImagePicker() {
        MediaPicker.pickImages(this, new OnResultCallbackListener<LocalMedia>() {
            @Override
            public void onResult(ArrayList<LocalMedia> result) {
                if (result != null && result.size() > 0) {
                    for (LocalMedia media : result) {
                        // Picked items are sent only when their file exists.
                        // Camera results below are sent without that check.
                        if (FileUtils.isFileExists(media.getPath())) {
                            sendImage(media);
                        }
                    }
                }
            }
            @Override
            public void onCancel() {
            }
        });
    }

    /**
     * Counterpart for older Android versions that runs after the storage permissions are granted,
     * with the same file-existence filter.
     */
    @NeedsPermission({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    public void openGalleryPicker() {
        MediaPicker.pickImages(this, new OnResultCallbackListener<LocalMedia>() {
            @Override
            public void onResult(ArrayList<LocalMedia> result) {
                if (result != null && result.size() > 0) {
                    for (LocalMedia media : result) {
                        if (FileUtils.isFileExists(media.getPath())) {
                            sendImage(media);
                        }
                    }
                }
            }
            @Override
            public void onCancel() {
            }
        });
    }

    /**
     * Needs camera and storage permissions; each result from the camera is sent with sendImage.
     */
    @NeedsPermission(value = {Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE})
    public void openCamera() {
        MediaPicker.openCamera(this, new OnResultCallbackListener<LocalMedia>() {
            @Override
            public void onResult(ArrayList<LocalMedia> result) {
                if (result != null && result.size() > 0) {
                    for (LocalMedia media : result) {
                        sendImage(media);
                    }
                }
            }

            @Override
            public void onCancel() {}
        });
    }

    /**
     * Opens the location picker; the chosen place returns through onActivityResult under
     * REQUEST_LOCATION.
     */
    public final void openLocationPicker() {
        Intent intent = new Intent(this, ShareLocationActivity.class);
        startActivityForResult(intent, REQUEST_LOCATION);
    }

    /**
     * Uses the sandbox copy first, then the compressed file, then the original path. Width and
     * height come from decoding only the image bounds, and isGif is set when the MIME type
     * contains "gif".
     */
    public final void sendImage(LocalMedia media) {
        try {
            if (checkSendPermission()) {
                String path;
                if (media.isToSandboxPath()) {
                    path = media.getSandboxPath();
                } else {
                    if (media.isCompressed()) {
                        path = media.getCompressPath();
                    } else {
                        path = media.getPath();
                    }
                }
                BitmapFactory.Options opt = BitmapInspector.getBounds(path);
                Imessage message = new Imessage();
                message.msgId = AppContext.getInstance().nextMsgId();
                message.msgType = 1;
                message.content = null;
                message.toAccount = toAccount;
                message.sendUid = UserManager.getInstance().getUser().uid;
                message.status = getMessageStatus();
                message.localPath = path;
                message.imgW = opt.outWidth;
                message.imgH = opt.outHeight;
                message.isGif = media.getMimeType().contains("gif");
                message.fileSize = media.getSize();
                ImMessageSender.getInstance().sendChatMessage(message, getTargetUid());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Example: with no conversation info yet, or a toUid of 0, messages go to toAccount; a
     * positive toUid from the server takes its place.
     */
    public final int getTargetUid() {
        try {
            return conversationInfo != null && conversationInfo.toUid > 0
                    ? conversationInfo.toUid : toAccount;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return toAccount;
    }
    /**
     * Replaces the first row with the same database id when the updated message belongs to this
     * session. isTimeShow is carried over so the row's time header stays as the list had it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateIMessageEvent(MessageEvent event) {
        try {
            if (event.table != null && event.table.conversation
                    .getTarget().session_id.equals(sessionId)) {
                for (int i = 0; i < messages.size(); i++) {
                    IMessageTable item = messages.get(i);
                    if (item.id == event.table.id) {
                        event.table.isTimeShow = item.isTimeShow;
                        messageAdapter.replaceItem(i, event.table);
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Appends each message of the batch that belongs to this session, skips the others, and
     * scrolls to the end after each one.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddIMessageEvent(MessageListEvent event) {
        try {
            if (event.messages != null) {
                for (IMessageTable table : event.messages) {
                    if (table.conversation.getTarget().session_id.equals(sessionId)) {
                        messageAdapter.addItem(
                                MessageConverter.appendTo(
                                        messageAdapter.getData(), table
                                )
                        );
                        binding.recyclerView.scrollToPosition(
                                messageAdapter.getItemCount() > 0 ? messageAdapter.getItemCount() - 1 : 0);
                        // 消息是对方发送的，就发送已读回执
                        if (table.sender_uid != UserManager.getInstance().getUser().uid
                                && sessionId.equals(ChatSessionState.getInstance().currentSessionId)) {
                            // A read receipt goes out only for messages from the other side, and
                            // only while the chat is on screen; one that arrives in the background
                            // is counted unread and read on return (onResume).
                            sendReadReceipt(table.conversation.getTarget());
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The peer has read this session: every shown message not yet read is flagged, and only those
     * rows are redrawn.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConversationReadStatusEvent(ConversationEvent event) {
        try {
            if (event.table.session_id.equals(sessionId)) {
                for (int i = 0; i < messages.size(); i++) {
                    IMessageTable message = messages.get(i);
                    if (!message.msgIsRead) {
                        message.msgIsRead = true;
                        messageAdapter.notifyItemChanged(i);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sticker packs added elsewhere reload the panel; removal events below do the same.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddStickerPacksEvent(StickerPacksEvent event) {
        try {
            refreshStickers();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRemoveStickerPacksEvent(LongValueEvent event) {
        try {
            refreshStickers();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes the first row whose msgId equals the event's value; the session is not checked.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onIMessageDeleteEvent(TextEvent event) {
        try {
            if (!TextUtils.isEmpty(event.value)) {
                for (int i = 0; i < messages.size(); i++) {
                    if (messages.get(i).msgId.equals(event.value)) {
                        messageAdapter.removeAt(i);
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Example: a change from 1 to 1 only swaps the data in the list without a redraw, while 1 to 7
     * or 7 to 0 replaces the item so the row is bound again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onIMessageSendStatusEvent(ChatMessageEvent event) {
        try {
            if (event.table != null) {
                if (event.table.conversation.getTarget().session_id.equals(sessionId)) {
                    for (int i = 0; i < messages.size(); i++) {
                        IMessageTable message = messages.get(i);
                        if (message.id == event.table.id) {
                            event.table.isTimeShow = message.isTimeShow;

                            // 状态 0/1 与其他状态之间切换时刷新条目，否则只替换数据
                            boolean oldState = message.status == 0 ||
                                    message.status == 1;
                            boolean newState = event.table.status == 0 ||
                                    event.table.status == 1;
                            if (oldState != newState)
                                messageAdapter.replaceItem(i, event.table);
                            else
                                messages.set(i, event.table);
                            break;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * An event carrying this session's key reloads the list from the database, which drops older
     * pages loaded before.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChatMessageInitChangeEvent(StringEvent event) {
        try {
            if (sessionId.equals(event.value)) {
                loadMessages();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Payment results are handed to PayManager.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWechatPayEvent(PayEvent event) {
        PayManager.getInstance().handlePayEvent(event);
    }

    /**
     * The first back press only returns an open panel or keyboard to default; the next one leaves
     * the screen.
     */
    @Override
    public void onBackPressed() {
        if (binding.chatToolbar.getEditModel() != InputEditMode.DEFAULT) {
            binding.chatToolbar.setEditMode(InputEditMode.DEFAULT);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Rationale callbacks go straight on to the system request and clear the storage prompt flag,
     * so a denial right after them shows no settings dialog.
     */
    @RequiresApi(api = Build.VERSION_CODES.TIRAMISU)
    @OnShowRationale({Manifest.permission.READ_MEDIA_IMAGES,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE})
    public void onMediaRationale(PermissionRequest request) {
        request.proceed();
        showStoragePrompt = false;
    }

    @OnShowRationale({Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE })
    public void onStorageRationaleRequest(PermissionRequest request) {
        request.proceed();
        showStoragePrompt = false;
    }

    /**
     * On denial, the settings dialog appears only when no rationale was shown since the last
     * request set the flag.
     */
    @RequiresApi(api = Build.VERSION_CODES.TIRAMISU)
    @OnPermissionDenied(value = {Manifest.permission.READ_MEDIA_IMAGES,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE})
    public void showStoragePromptDialog() {
        if (showStoragePrompt) {
            new OKBottomDialog(this)
                    .setTitle(getString(R.string.permission_title))
                    .setContent(getString(R.string.permission_content_05))
                    .setCancelText(getString(R.string.cancel))
                    .setOkText(getString(R.string.go_open))
                    .setOkClickListener(ChatActivity::onOpenSettingsMedia)
                    .show();
        }
    }

    @OnPermissionDenied(value = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE})
    public void onStorageDenied() {
        if (showStoragePrompt) {
            new OKBottomDialog(this)
                    .setTitle(getString(R.string.permission_title))
                    .setContent(getString(R.string.permission_content_01))
                    .setCancelText(getString(R.string.cancel))
                    .setOkText(getString(R.string.go_open))
                    .setOkClickListener(ChatActivity::onOpenSettingsStorage)
                    .show();
        }
    }

    /**
     * These static handlers each open the app's system settings page; they differ only in which
     * denial dialog uses them.
     */
    public static void onOpenSettingsMedia(View view) {
        AppUtils.launchAppDetailsSettings();
    }

    public static void onOpenSettingsStorage(View view) {
        AppUtils.launchAppDetailsSettings();
    }

    /**
     * 处理：永远不询问 Storage
     */
    @OnNeverAskAgain(value = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE})
    public void onStorageNeverAsk() {

    }


    /**
     * 处理：永远不询问 Camera
     */
    @OnNeverAskAgain(value = {
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE})
    public void onCameraNeverAsk() {

    }

    /**
     * Runs after RECORD_AUDIO is granted and switches the toolbar to the voice panel.
     */
    @NeedsPermission(value = Manifest.permission.RECORD_AUDIO)
    public void switchToVoiceMode() {
        binding.chatToolbar.setEditMode(InputEditMode.VOICE);
    }

    @OnShowRationale(value = Manifest.permission.RECORD_AUDIO)
    public void onAudioRationale(PermissionRequest request) {
        request.proceed();
        showAudioPrompt = false;
    }

    @OnPermissionDenied(value = Manifest.permission.RECORD_AUDIO)
    public void onAudioDenied() {
        if (showAudioPrompt) {
            new OKBottomDialog(this)
                    .setTitle(getString(R.string.permission_title))
                    .setContent(getString(R.string.permission_content_02))
                    .setCancelText(getString(R.string.cancel))
                    .setOkText(getString(R.string.go_open))
                    .setOkClickListener(ChatActivity::onOpenSettingsAudio)
                    .show();
        }
    }

    public static void onOpenSettingsAudio(View view) {
        AppUtils.launchAppDetailsSettings();
    }

    /**
     * 处理：永远不询问 Audio
     */
    @OnNeverAskAgain(value = Manifest.permission.RECORD_AUDIO)
    public void onAudioNeverAsk() {

    }

    /**
     * Opens the picker first, then refreshes the session location when none is stored or the
     * stored one has type 1.
     */
    @NeedsPermission(value = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION})
    public void onLocationGranted() {
        openLocationPicker();
        // 检查更新地理位置
        if (AppContext.getInstance().getLocation() == null ||
                AppContext.getInstance().getLocation().type == 1) {
            UserSession.getInstance().refreshLocation();
        }
    }

    @OnShowRationale(value = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION})
    public void onLocationRationale(PermissionRequest request) {
        request.proceed();
        showLocationPrompt = false;
    }

    @OnPermissionDenied(value = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION})
    public void onLocationDenied() {
        if (showLocationPrompt) {
            new OKBottomDialog(this)
                    .setTitle(getString(R.string.permission_title))
                    .setContent(getString(R.string.permission_content_03))
                    .setCancelText(getString(R.string.cancel))
                    .setOkText(getString(R.string.go_open))
                    .setOkClickListener(ChatActivity::onOpenSettingsLocation)
                    .show();
        }
    }

    public static void onOpenSettingsLocation(View view) {
        AppUtils.launchAppDetailsSettings();
    }

    /**
     * 处理：永远不询问 Location
     */
    @OnNeverAskAgain(value = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION})
    public void onLocationNeverAsk() {

    }

    @OnShowRationale(value = {Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE})
    public void onCameraRationale(PermissionRequest request) {
        request.proceed();
        showCameraPrompt = false;
    }

    @OnPermissionDenied(value = {Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE})
    public void onCameraDenied() {
        if (showCameraPrompt) {
            new OKBottomDialog(this)
                    .setTitle(getString(R.string.permission_title))
                    .setContent(getString(R.string.permission_content_04))
                    .setCancelText(getString(R.string.cancel))
                    .setOkText(getString(R.string.go_open))
                    .setOkClickListener(ChatActivity::onOpenSettingsCamera)
                    .show();
        }
    }

    public static void onOpenSettingsCamera(View view) {
        AppUtils.launchAppDetailsSettings();
    }

    /**
     * A location message carries the coordinates, the place title and its snippet as the address;
     * this method has no try block, so an exception reaches the caller's catch in
     * onActivityResult.
     */
    public final void sendLocation(PoiModel poi) {
        if (checkSendPermission()
                && poi != null) {
            Imessage message = new Imessage();
            message.msgId = AppContext.getInstance().nextMsgId();
            message.msgType = 4;
            message.content = null;
            message.toAccount = toAccount;
            message.sendUid = UserManager.getInstance().getUser().uid;
            message.status = getMessageStatus();
            message.latitude = poi.latitude;
            message.longitude = poi.longitude;
            message.addressTitle = poi.title;
            message.address = poi.snippet;
            ImMessageSender.getInstance().sendChatMessage(message, getTargetUid());
        }
    }

    /**
     * Copies the message's coordinates, title and address into a MapInfoModel and opens
     * LocationMapActivity with it as the "location" extra.
     */
    public void openLocationMap(IMessageTable message) {
        try {
            MapInfoModel mapInfo = new MapInfoModel();
            mapInfo.latitude = message.latitude;
            mapInfo.longitude = message.longitude;
            mapInfo.title = message.addressTitle;
            mapInfo.address = message.address;
            Intent intent = new Intent(this, LocationMapActivity.class);
            intent.putExtra("location", mapInfo);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens ChatImagePreviewActivity with the conversation id and the message row id as extras.
     */
    public final void openImagePreview(IMessageTable message) {
        try {
            Intent imagePreview = new Intent(this, ChatImagePreviewActivity.class);
            imagePreview.putExtra("conversation_id", message.conversation.getTargetId());
            imagePreview.putExtra("id", message.id);
            startActivity(imagePreview);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles only a successful location pick; other result codes and request codes are ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_LOCATION:
                    try {
                        if (data != null) {
                            PoiModel poi = data.getParcelableExtra("poi");
                            if (poi != null) {
                                sendLocation(poi);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Permission results are passed on to ChatPermissions together with this activity.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        ChatPermissions.onRequestPermissionsResult(this, requestCode, grantResults);
    }

}
