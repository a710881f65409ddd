/*
 * Shows one "love bell" popup over the top activity for an incoming message, with the sender's
 * avatar and nickname, a ripple animation and repeating vibration. It closes after 30 seconds or
 * when a button is pressed. onLoveBellMessage filters messages by foreground state and age, stores
 * the bell data and posts showBell to the UI thread. The dialog field is the shared state:
 * non-null means a popup is up, and dismiss clears it along with the timer and data so the next
 * message can show. The chat button opens ChatActivity for the sender's uid.
 */
package app.im.chat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.VibrateUtils;
import com.duoduo.sljy.R;
import com.belvinex.shejiao.activity.ChatActivity;
import com.belvinex.shejiao.im.bean.IMLoveBellData;
import com.belvinex.shejiao.im.bean.MsgData;
import com.belvinex.shejiao.ui.widget.RippleBackground;

import mehdi.sakout.fancybuttons.FancyButton;

import manager.AppContext;
import app.core.ServerClock;

import util.ImageLoader;

/**
 * 爱心弹窗
 */
public class LoveBellDialog {

    /**
     * Synchronized lazy creation: the first caller creates the single instance.
     */
    public static synchronized LoveBellDialog getInstance() {
        if (instance == null) {
            instance = new LoveBellDialog();
        }
        return instance;
    }

    public static LoveBellDialog instance;

    public androidx.appcompat.app.AlertDialog dialog;

    public ImageView avatarView;

    public FancyButton chatButton;

    public RippleBackground rippleBackground;

    public TextView nicknameView;

    public ImageView closeButton;

    /**
     * Written in onLoveBellMessage, read by bindData and the chat button, cleared by dismiss.
     */
    public IMLoveBellData loveBellData;

    /**
     * 倒计消失
     */
    public CountDownTimer countDownTimer;

    /**
     * Order matters. showDialog inflates the view and assigns the view fields. Binding listeners
     * and data relies on those fields. A bell whose show comes after another's shown dialog, or
     * that finds no activity to show in, starts nothing.
     */
    private void showBell() {
        if (dialog != null) return;
        showDialog();
        if (dialog == null) return;
        bindClickListeners();
        startCountdown();
        bindData();
    }

    public void onLoveBellMessage(MsgData msg) {
        try {

            // Bells arriving while the app is in the background are dropped, not queued.
            if (!com.blankj.utilcode.util.AppUtils.isAppForeground()) {
                return;
            }

            // 没有弹窗时才展示
            if (dialog == null) {

                // 只展示15秒内的消息
                if (msg.timestamp > ServerClock.getInstance().getServerTime() ||
                        ServerClock.getInstance().getServerTime() - msg.timestamp < 15000) {

                    // Accepts a timestamp ahead of server time or less than 15000 ms behind it.
                    // Example: server time 100000 and timestamp 90000 differ by 10000 and show;
                    // timestamp 80000 differs by 20000 and is dropped.
                    loveBellData = msg.loveBellData;

                    // Inflating and showing the dialog happen on the UI thread; the data above is
                    // stored before this post.
                    ThreadUtils.runOnUiThread(() -> showBell());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void showDialog() {

        try {
            // The top activity serves as the dialog context; with none, dialog stays null and
            // showBell stops.
            Activity activity = ActivityUtils.getTopActivity();

            if (activity == null) {
                return;
            }

            androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(activity);

            // Back press and outside touches cannot close it, so only the two buttons or the timer
            // end it.
            builder.setCancelable(false);

            // createView also starts the ripple and vibration, so both begin before show is
            // called.
            builder.setView(createView(activity));

            this.dialog = builder.create();

            Window window = dialog.getWindow();
            if (window != null) {
                window.setBackgroundDrawableResource(R.drawable.inset_round_dialog_bg_02);
            }

            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 关闭弹窗
     */
    public final void dismiss() {

        try {

            // Vibration is cancelled first because its pattern repeats until cancelled, even if
            // the dialog is already gone.
            VibrateUtils.cancel();

            if (dialog != null) {
                dialog.dismiss();
            }

            if (rippleBackground != null) {
                rippleBackground.stopRippleAnimation();
            }

            if (countDownTimer != null) {
                countDownTimer.cancel();
            }

            // Nulling the dialog is what lets the next onLoveBellMessage and showBell display a
            // new popup.
            countDownTimer = null;
            dialog = null;

            loveBellData = null;
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public final void startCountdown() {
        try {
            // Runs 30000 ms with 1000 ms ticks. Ticks do nothing; only onFinish acts, by calling
            // dismiss.
            countDownTimer = new CountDownTimer(1000 * 30, 1000) {

                @Override
                public void onTick(long millisUntilFinished) {
                }

                @Override
                public void onFinish() {
                    dismiss();
                }

            };
            countDownTimer.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final View createView(Context context) {

        // Inflates with no parent; the view fields below are what bindClickListeners and bindData
        // later use.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_view_16, null);

        avatarView = view.findViewById(R.id.avatar);

        chatButton = view.findViewById(R.id.chat_btn);

        rippleBackground = view.findViewById(R.id.avatar_ripple);

        closeButton = view.findViewById(R.id.close);

        nicknameView = view.findViewById(R.id.nickname);

        // The ripple and the vibration both start at inflation. The pattern waits 1500 ms and
        // vibrates 500 ms, twice, and repeat index 0 restarts it until dismiss cancels it.
        rippleBackground.startRippleAnimation();

        // 开启弹窗振动
        VibrateUtils.vibrate(new long[]{1500, 500, 1500, 500}, 0);

        return view;
    }

    public final void bindClickListeners() {
        try {

            // One listener serves both buttons and branches on the view id in onViewClicked.
            View.OnClickListener listener = v -> onViewClicked(v);

            closeButton.setOnClickListener(listener);
            chatButton.setOnClickListener(listener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 绑定内容
     */
    public final void bindData() {
        try {
            // With no bell data, the inflated defaults stay in place.
            if (loveBellData != null) {

                ImageLoader.loadImage(AppContext.getInstance().getContext(),
                        avatarView,
                        loveBellData.avatarUrl,
                        R.mipmap.default_avatar,
                        R.mipmap.default_avatar);

                nicknameView.setText(loveBellData.nickname);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The close button only dismisses. The chat button opens the chat when data exists and then
     * dismisses, so the popup closes in both cases.
     */
    private void onViewClicked(View v) {

        switch (v.getId()) {

            case R.id.close:

                dismiss();

                break;

            case R.id.chat_btn:

                if (loveBellData != null) {

                    Intent intent = new Intent(AppContext.getInstance().getContext(), ChatActivity.class);

                    // The peer's uid travels under "to_account".
                    intent.putExtra("to_account", loveBellData.uid);

                    // NEW_TASK is needed because the application context, not an activity, starts
                    // ChatActivity.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

                    AppContext.getInstance().getContext().startActivity(intent);
                }

                dismiss();

                break;

            default:
                break;
        }

    }
}
