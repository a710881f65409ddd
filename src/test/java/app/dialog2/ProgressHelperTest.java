/*
 * Tests the shared ProgressHelper. A progress dialog can be shown and dismissed from threads other
 * than the main one, and it appears on the activity it is given with a message that cannot be
 * cancelled. A newly shown dialog replaces the current one, and a dialog given a duration in
 * seconds closes itself. The work reaches the main looper through another thread, so each check
 * first polls with idleUntil instead of idling once.
 */
package app.dialog2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContextWrapper;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.belvinex.shejiao.R;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ProgressHelperTest {

    /** Runs the main looper until the condition holds (the work hops through an io thread). */
    static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        // Runs up to 200 rounds of a 10 ms sleep plus a main-looper idle, about two seconds, and
        // returns without failing when time runs out; the assertion after each call reports the
        // failure.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void showsTextOnTheActivityAndDismissesAlsoFromAnotherThread() throws Exception {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // The show call is made from a worker thread that is joined first, so the dialog can only
        // appear once the main looper runs.
        Thread worker = new Thread(() -> ProgressHelper.getInstance().showProgressById(activity, R.string.net_error));
        worker.start();
        worker.join();
        idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ProgressDialog);
        assertTrue(dialog.isShowing());
        // shown on the activity it was given, with the text of the string id
        assertEquals(activity, ((ContextWrapper) dialog.getContext()).getBaseContext());
        assertEquals(activity.getString(R.string.net_error), shadowOf((ProgressDialog) dialog).getMessage().toString());
        // Not cancelable, so back or an outside touch does not close it.
        assertFalse(shadowOf(dialog).isCancelable());

        worker = new Thread(() -> ProgressHelper.getInstance().dismiss());
        worker.start();
        worker.join();
        idleUntil(() -> !dialog.isShowing());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void aNewDialogReplacesTheShownOneAndADurationClosesIt() throws Exception {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ProgressHelper.getInstance().showProgress(activity, "first");
        idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog first = ShadowDialog.getLatestDialog();

        // the value is seconds
        ProgressHelper.getInstance().showProgressWithDuration(activity, "second", 3);
        // Waits until a different dialog becomes the latest, since showing it passes through
        // another thread.
        idleUntil(() -> ShadowDialog.getLatestDialog() != first);
        Dialog second = ShadowDialog.getLatestDialog();
        assertFalse(first.isShowing());
        assertTrue(second.isShowing());
        assertEquals("second", shadowOf((ProgressDialog) second).getMessage().toString());

        // idleFor advances the main looper clock. At 2000 ms of the 3 s duration the dialog still
        // shows, and after 1000 ms more the timed close runs, with idleUntil covering any further
        // hop.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertTrue(second.isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        idleUntil(() -> !second.isShowing());
        assertFalse(second.isShowing());
    }
}
