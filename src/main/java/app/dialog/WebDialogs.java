/*
 * Shows a titled alert dialog that holds a WebView loading the given URL, with a progress layout
 * shown until the page finishes. showWebDialog inflates the layout, builds the dialog with an OK
 * button wired to dismissDialog, sets up the WebView and its client, and then shows the dialog.
 * The anonymous client's onPageFinished swaps the progress layout for the WebView, so both views
 * share visibility state through that client. Any exception thrown while building is printed and
 * swallowed, so the caller gets no signal and no dialog appears.
 */
package app.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.blankj.utilcode.util.ScreenUtils;
import com.duoduo.sljy.R;

import util.PreferenceStore;
import androidx.appcompat.app.AlertDialog;

public class WebDialogs {


    /**
     * Has the DialogInterface.OnClickListener shape so it can be passed as a method reference; the
     * button index is ignored.
     */
    public static void dismissDialog(DialogInterface dialog, int i) {
        dialog.dismiss();

    }

    @SuppressLint("SetJavaScriptEnabled")
    public static void showWebDialog(Context context
            , String title, String url) {
        try {
            // The URL is logged only when the stored debug flag is true; the flag defaults to
            // false.
            if (PreferenceStore.getBoolean(context, "is_debug_model", false)) {
                Log.d("test", "url:" + url);
            }
            View menuView = LayoutInflater.from(context).inflate(R.layout.dialog_view_15, null);
            // Forces the content to be at least the screen height, so the dialog keeps that size
            // while the WebView is hidden.
            menuView.setMinimumHeight(ScreenUtils.getScreenHeight());
            AlertDialog.Builder dialog = new AlertDialog.Builder(context);
            dialog.setTitle(title);
            dialog.setView(menuView);
            dialog.setPositiveButton(R.string.ok, WebDialogs::dismissDialog);
            Dialog d = dialog.create();
            LinearLayout progress_lay = menuView.findViewById(R.id.progress_lay);
            WebView web_view = menuView.findViewById(R.id.web_view);
            // Starts in the loading state: the progress layout is shown and the WebView is removed
            // from layout until onPageFinished reverses both.
            progress_lay.setVisibility(View.VISIBLE);
            web_view.setVisibility(View.GONE);
            // 设置Web视图
            web_view.getSettings().setJavaScriptEnabled(true);//设置JS
            web_view.loadUrl(url);//加载网页
            web_view.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);
                }

                @Override
                public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                    super.onReceivedError(view, request, error);
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                    //重写此方法防止用外部浏览器
                    return super.shouldOverrideUrlLoading(view, request);
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    //压面加载后移除加载动画
                    progress_lay.setVisibility(View.GONE);
                    web_view.setVisibility(View.VISIBLE);
                }
            });
            d.show();
        } catch (Exception exception) {
            exception.printStackTrace();
        }

    }
}
