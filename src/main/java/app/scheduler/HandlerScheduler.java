/*
 * Runs RxJava work on the thread of an Android Handler by posting each task as a callback Message.
 * Direct schedules are posted on their own. Worker schedules set the worker as the message token,
 * so disposing the worker removes all of its pending tasks at once. Each task is wrapped in a
 * ScheduledRunnable that can cancel its own message and sends any exception it throws to
 * RxJavaPlugins.onError. When async is set, messages are marked asynchronous.
 */
package app.scheduler;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import java.util.concurrent.TimeUnit;

import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;

import io.reactivex.plugins.RxJavaPlugins;

import io.reactivex.Scheduler;

/**
 * A {@link Scheduler} which posts to an Android {@link
 * Handler}. Use {@link Schedulers#mainThreadScheduler()} to get a scheduler which posts to
 * the main application thread.
 */
public final class HandlerScheduler extends Scheduler {

  public final Handler handler;
  public final boolean async;

  public HandlerScheduler(Handler handler, boolean async) {
    this.handler = handler;
    this.async = async;
  }

  @Override public Worker createWorker() {
    return new HandlerWorker(handler, async);
  }

  @SuppressLint("NewApi")
  @Override
  public Disposable scheduleDirect(Runnable run, long delay, TimeUnit unit) {
    if (run == null) {
      throw new NullPointerException("run == null");
    }
    if (unit == null) {
      throw new NullPointerException("unit == null");
    }

    // The plugin hook may replace the runnable, so the wrapped result is what gets posted.
    run = RxJavaPlugins.onSchedule(run);
    ScheduledRunnable scheduled = new ScheduledRunnable(handler, run);
    // A message built with a callback can later be removed with removeCallbacks using the same
    // ScheduledRunnable.
    Message message = Message.obtain(handler, scheduled);
    if (async) {
      message.setAsynchronous(true);
    }

    // Delays below one millisecond truncate to 0. For example, 500 microseconds becomes 0 ms and
    // the task runs on the next pass of the looper.
    handler.sendMessageDelayed(message, unit.toMillis(delay));
    return scheduled;
  }

  public static final class HandlerWorker extends Worker {
    public final Handler handler;
    public final boolean async;

    /**
     * Volatile, so a dispose on another thread is seen by schedule's checks.
     */
    public volatile boolean disposed;

    public HandlerWorker(Handler handler, boolean async) {
      this.handler = handler;
      this.async = async;
    }

    @Override public boolean isDisposed() {
      return disposed;
    }

    @SuppressLint("NewApi")
    @Override public Disposable schedule(Runnable run, long delay, TimeUnit unit) {
      if (run == null) {
        throw new NullPointerException("run == null");
      }
      if (unit == null) {
        throw new NullPointerException("unit == null");
      }
      // A disposed worker posts nothing and hands back an already-disposed handle.
      if (disposed) {
        return Disposables.disposed();
      }

      run = RxJavaPlugins.onSchedule(run);
      ScheduledRunnable scheduled = new ScheduledRunnable(handler, run);

      Message message = Message.obtain(handler, scheduled);
      message.obj = this; // Used as token for batch disposal of this worker's runnables.
      if (async) {
        message.setAsynchronous(true);
      }

      handler.sendMessageDelayed(message, unit.toMillis(delay));

      // Re-check disposed state for removing in case we were racing a call to dispose().
      if (disposed) {
        handler.removeCallbacks(scheduled);
        return Disposables.disposed();
      }

      return scheduled;
    }

    @Override public void dispose() {
      // The flag is set before removal, so a racing schedule either sees it first or removes its
      // own message in its re-check.
      disposed = true;
      // Only messages carrying this worker as their obj are removed. Direct-scheduled messages
      // have no token and are untouched.
      handler.removeCallbacksAndMessages(this /* token */);
    }
  }

  public static final class ScheduledRunnable implements Runnable, Disposable {
    public final Handler handler;
    public final Runnable delegate;

    public volatile boolean disposed; // Tracked solely for isDisposed().

    public ScheduledRunnable(Handler handler, Runnable delegate) {
      this.handler = handler;
      this.delegate = delegate;
    }

    @Override public boolean isDisposed() {
      return disposed;
    }

    @Override public void dispose() {
      // Removing a callback that is already running or finished has no effect. Only a
      // still-pending post is cancelled.
      handler.removeCallbacks(this);
      disposed = true;
    }

    @Override public void run() {
      try {
        delegate.run();
      } catch (Throwable t) {
        RxJavaPlugins.onError(t);
      }
    }
  }
}
