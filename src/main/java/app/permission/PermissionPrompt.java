/*
 * Builds and at once shows a dialog with two buttons: Cancel only dismisses it, and the positive
 * button opens the app details settings page through AppUtils.
 */
package app.permission;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import com.belvinex.shejiao.R;
import com.blankj.utilcode.util.AppUtils;

/**
 * The hosts' answer to a permanent refusal (never ask again): a prompt whose button opens the
 * app's settings page, where the permission can still be turned on.
 */
public final class PermissionPrompt {

    /**
     * The caller chooses only the message text; the dialog is already showing when it is returned.
     */
    public static AlertDialog showSettingsPrompt(Context context, int messageRes) {
        return new AlertDialog.Builder(context)
                .setTitle(R.string.perm_settings_title)
                .setMessage(messageRes)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(R.string.perm_settings_open, (dialog, which) -> AppUtils.launchAppDetailsSettings())
                .show();
    }
}
