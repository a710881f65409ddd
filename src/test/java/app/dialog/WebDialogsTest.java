/*
 * Shows a web dialog on a Robolectric activity and follows it through its states. While the page
 * loads, the WebView is hidden behind a progress view and JavaScript is on. Finishing the page
 * swaps the two views, and the positive button closes the dialog. ShadowDialog.getLatestDialog
 * picks up the dialog that showWebDialog created.
 */
package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.belvinex.shejiao.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class WebDialogsTest {

    @Test
    public void showsThePageWithProgressUntilLoaded() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        WebDialogs.showWebDialog(activity, "用户协议", "https://example.com/agreement.html");

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        WebView webView = dialog.findViewById(R.id.web_view);
        View progress = dialog.findViewById(R.id.progress_lay);
        // The shadow records the URL handed to loadUrl, so this checks that the URL reached the
        // WebView unchanged.
        assertEquals("https://example.com/agreement.html", shadowOf(webView).getLastLoadedUrl());
        assertTrue(webView.getSettings().getJavaScriptEnabled());
        assertEquals(View.VISIBLE, progress.getVisibility());
        assertEquals(View.GONE, webView.getVisibility());

        // the page is loaded: the progress view gives way to the page
        shadowOf(webView).getWebViewClient().onPageFinished(webView, "https://example.com/agreement.html");
        assertEquals(View.GONE, progress.getVisibility());
        assertEquals(View.VISIBLE, webView.getVisibility());

        // the OK button closes it
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The button's dismiss runs through a main-looper message, so the looper must be idled
        // before isShowing turns false.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }
}
