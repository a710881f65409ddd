/*
 * Shows at most one non-cancelable progress dialog from a single shared instance, and closes it on
 * request or after an optional number of seconds. Every show or dismiss request runs through an
 * RxJava chain that subscribes on the io scheduler and observes on the main thread. That chain's
 * onComplete is the only place the dialog and timer fields change. The timer's finish calls
 * dismiss, so both ways of closing share one cleanup.
 */
package app.dialog2;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.CountDownTimer;

import manager.AppContext;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.ObservableEmitter;
import io.reactivex.Observer;
import io.reactivex.Observable;

import io.reactivex.schedulers.Schedulers;

import io.reactivex.disposables.Disposable;
import io.reactivex.annotations.NonNull;

public class ProgressHelper {
    private ProgressDialog progressDialog;
    /**
     * Timer that calls dismiss when it finishes; it stays null when the duration is zero and is
     * reset to null on cleanup.
     */
    private CountDownTimer countDownTimer;
    private static ProgressHelper instance;

    private ProgressHelper() {
    }

    /*
      懒汉模式实现单例
     */
    public static synchronized ProgressHelper getInstance() {
        if (instance == null) {
            instance = new ProgressHelper();
        }
        return instance;
    }


    /**
     * The value is in milliseconds, as CountDownTimer takes it. Zero skips the timer, so the
     * dialog stays until dismiss is called.
     */
    private void startCountDown(int millisInFuture) {
        if (millisInFuture != 0) {
            try {
                // Built inside the main-thread onComplete, so its Handler uses the main looper and
                // onFinish runs there; onTick fires every 1000 ms and does nothing.
                countDownTimer = new CountDownTimer(millisInFuture, 1000) {
                    public void onTick(long millisUntilFinished) {

                    }

                    public void onFinish() {
                        dismiss();
                    }
                };
                countDownTimer.start();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void dismiss() {
        dismiss(0);
    }

    /**
     * Sleeps dismissTime milliseconds on an io thread, then cleans up on the main thread; even
     * dismiss() with 0 returns before the dialog is closed.
     */
    public void dismiss(long dismissTime) {
        try {
            Observable.create(e -> {
                        Thread.sleep(dismissTime);
                        e.onComplete();
                    })
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Object>() {
                        @Override
                        public void onSubscribe(@NonNull Disposable d) {

                        }

                        @Override
                        public void onComplete() {
                            try {
                                // Each field is nulled after use, so a repeated dismiss finds
                                // nothing left to close.
                                if (progressDialog != null) {
                                    progressDialog.dismiss();
                                    progressDialog = null;
                                }
                                if (countDownTimer != null) {
                                    countDownTimer.cancel();
                                    countDownTimer = null;
                                }
                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }
                        }


                        // If the sleep is interrupted, the error lands here and the onComplete
                        // cleanup does not run.
                        @Override
                        public void onError(@NonNull Throwable e) {
                        }

                        @Override
                        public void onNext(@NonNull Object o) {
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The text comes from AppContext's resources, while the passed context is the one the dialog
     * is built with.
     */
    public void showProgressById(Context context, int stringId) {
        showProgress(context, AppContext.getInstance().getContext().getResources().getString(stringId));
    }

    public void showProgress(final Context context, String msg) {
        showProgressWithDuration(context, msg, 0);
    }

    public void showProgressByIdWithDuration(final Context context, int stringId, final int countDownSecond) {
        showProgressWithDuration(context, AppContext.getInstance().getContext().getResources().getString(stringId), countDownSecond);
    }

    /**
     * countDownSecond counts seconds: 3 becomes 3000 ms in startCountDown and closes the dialog
     * about three seconds after it is shown.
     */
    public void showProgressWithDuration(final Context context, final String msg, final int countDownSecond) {
        try {
            // Completes at once; its only job is to move the dialog work onto the main thread.
            Observable.create(ObservableEmitter::onComplete)
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Object>() {

                        @Override
                        public void onSubscribe(@NonNull Disposable d) {

                        }

                        @Override
                        public void onError(@NonNull Throwable e) {
                        }


                        @Override
                        public void onNext(@NonNull Object o) {
                        }

                        @Override
                        public void onComplete() {
                            try {
                                // A dialog that is still showing is closed and the old timer
                                // canceled, so that timer cannot later dismiss the new dialog.
                                if (progressDialog != null && progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                    progressDialog = null;
                                }
                                if (countDownTimer != null) {
                                    countDownTimer.cancel();
                                    countDownTimer = null;
                                }
                                progressDialog = new ProgressDialog(context);
                                progressDialog.setMessage(msg);
                                // Not cancelable, so the back key leaves it open; only dismiss or
                                // the timer closes it.
                                progressDialog.setCancelable(false);
                                progressDialog.show();
                                startCountDown(countDownSecond * 1000);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
