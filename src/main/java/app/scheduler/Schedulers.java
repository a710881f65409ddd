package app.scheduler;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import io.reactivex.android.plugins.RxAndroidPlugins;

import io.reactivex.Scheduler;

/**
 * Static factory methods for creating {@link Scheduler Schedulers} that post work to an Android {@link Looper}.
 */
public final class Schedulers {

  /** Non-instantiable. */
  public Schedulers() {
    throw new AssertionError("No instances.");
  }

  /**
   * Built during class initialization. The hook receives a supplier, so the holder's scheduler is
   * created only if the hook calls it.
   */
  public static final Scheduler MAIN_THREAD =
      RxAndroidPlugins.initMainThreadScheduler(() -> mainThreadScheduler());

  /**
   * Create a {@linkplain Scheduler scheduler} which posts work to {@code looper}.
   */
  public static Scheduler createScheduler(Looper looper, boolean async) {
    return newHandlerScheduler(looper, async);
  }

  public static Scheduler createAsyncScheduler(Looper looper) {
    return createCheckedScheduler(looper, true);
  }

  /**
   * Unlike createScheduler, this rejects a null looper before any Handler is constructed.
   */
  public static Scheduler createCheckedScheduler(Looper looper, boolean async) {
    if (looper == null) {
      throw new NullPointerException("looper == null");
    }
    return newHandlerScheduler(looper, async);
  }

  /**
   * A {@linkplain Scheduler} which executes actions on the Android main thread.
   */
  public static Scheduler mainThreadScheduler() throws Exception {
    return MainThreadHolder.mainThread;
  }

  @SuppressLint("NewApi")
  public static Scheduler newHandlerScheduler(Looper looper, boolean async) {
    int apiVersion = Build.VERSION.SDK_INT;
    // Older releases may lack Message.setAsynchronous; probe it once before relying on it.
    if (async && apiVersion < 22) {
      Message message = Message.obtain();
      try {
        message.setAsynchronous(true);
      } catch (NoSuchMethodError e) {
        // Falling back to plain messages means HandlerScheduler never calls the missing method on
        // each schedule.
        async = false;
      }
      // The probe message is never sent, so it is recycled on both paths.
      message.recycle();
    }

    return new HandlerScheduler(new Handler(looper), async);
  }

  public static Scheduler wrapMainThreadScheduler() {
    return RxAndroidPlugins.onMainThreadScheduler(MAIN_THREAD);
  }

  /**
   * Holder class so the main-thread scheduler is created on first use.
   */
  public static final class MainThreadHolder {
    /**
     * Initialized on first access to this field, so the main looper is only fetched at that point.
     */
    public static final Scheduler mainThread = createScheduler(Looper.getMainLooper(), true);
  }
}
