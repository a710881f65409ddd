/*
 * Tests the Schedulers factory methods under Robolectric's paused main looper, where posted work
 * runs only when the test idles the looper. The main-thread scheduler is a HandlerScheduler over
 * the main looper. Direct, delayed and worker tasks are checked for when they run and whether
 * disposing drops them. RxJavaPlugins is reset after each test because one test installs a global
 * error handler.
 */
package app.scheduler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.Scheduler;
import io.reactivex.disposables.Disposable;
import io.reactivex.plugins.RxJavaPlugins;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SchedulersTest {

    @After
    public void reset() {
        // Without this, the error handler installed in rejectsNullLooperAndReportsTaskErrors would
        // stay active in later tests.
        RxJavaPlugins.reset();
    }

    @Test
    public void mainThreadRunsScheduledAndDelayedWorkOnItsLooperAndSkipsDisposed() {
        List<String> ran = new ArrayList<>();
        Scheduler main = Schedulers.wrapMainThreadScheduler();
        assertSame(Looper.getMainLooper(), ((HandlerScheduler) main).handler.getLooper());

        main.scheduleDirect(() -> ran.add("now:" + (Looper.myLooper() == Looper.getMainLooper())));
        main.scheduleDirect(() -> ran.add("later"), 100, TimeUnit.MILLISECONDS);
        Disposable cancelled = main.scheduleDirect(() -> ran.add("cancelled"));
        cancelled.dispose();
        assertTrue(cancelled.isDisposed());
        // Nothing runs until the looper is idled, not even the undelayed tasks.
        assertEquals(0, ran.size());

        // idle() runs only the tasks due now, so the 100 ms task waits and the disposed one never
        // runs.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("now:true"), ran);
        // Advancing the looper clock by 100 ms makes the delayed task due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(List.of("now:true", "later"), ran);

        // A disposed worker drops all its pending tasks and refuses new ones.
        Scheduler.Worker worker = main.createWorker();
        worker.schedule(() -> ran.add("w1"));
        worker.schedule(() -> ran.add("w2"), 10, TimeUnit.MILLISECONDS);
        worker.dispose();
        assertTrue(worker.schedule(() -> ran.add("w3")).isDisposed());
        // Ten ms reaches w2's time, yet the list still holds only its two earlier entries, so
        // neither w1 nor w2 ran.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        assertEquals(2, ran.size());
    }

    @Test
    public void rejectsNullLooperAndReportsTaskErrors() {
        try {
            Schedulers.createCheckedScheduler(null, true);
            fail();
        } catch (NullPointerException e) {
            assertEquals("looper == null", e.getMessage());
        }
        List<Throwable> errors = new ArrayList<>();
        RxJavaPlugins.setErrorHandler(errors::add);
        // The task's exception does not escape scheduleDirect; it reaches the plugin error handler
        // when the looper runs the task.
        Schedulers.createAsyncScheduler(Looper.getMainLooper()).scheduleDirect(() -> {
            throw new IllegalStateException("boom");
        });
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("boom", errors.get(0).getMessage());
    }
}
