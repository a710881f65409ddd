/*
 * Gives the home tabs one shared way to install their toolbar as the host activity's action bar. A
 * subclass sets rootView first, then calls setupToolbar with a title resource and a toolbar id.
 * The title goes into a custom toolbar_title view when the toolbar has one, and otherwise into the
 * toolbar itself. In the custom case the action bar's own title is hidden, so the text does not
 * appear twice.
 */
package com.belvinex.shejiao.fragment.base;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.belvinex.shejiao.R;

/**
 * Base of the home tabs. The tab keeps its view in rootView; setupToolbar makes the toolbar inside
 * it the host's support action bar and shows the tab's title.
 */
public class BaseNavFragment extends Fragment {

    public View rootView;

    public void setupToolbar(int titleRes, int toolbarId) {
        // If called before rootView is set, nothing happens, so the call has to come after the
        // tab's view is created.
        if (rootView == null) return;
        Toolbar toolbar = rootView.findViewById(toolbarId);
        if (toolbar == null) return;
        TextView titleView = toolbar.findViewById(R.id.toolbar_title);
        if (titleView != null) titleView.setText(titleRes);
        else toolbar.setTitle(titleRes);
        // When the host is not an AppCompatActivity, the title is still set but the toolbar is
        // never installed as the action bar.
        if (getActivity() instanceof AppCompatActivity) {
            AppCompatActivity activity = (AppCompatActivity) getActivity();
            activity.setSupportActionBar(toolbar);
            // This must follow setSupportActionBar, because getSupportActionBar then returns the
            // bar wrapping the toolbar just installed.
            if (activity.getSupportActionBar() != null)
                activity.getSupportActionBar().setDisplayShowTitleEnabled(titleView == null);
        }
    }
}
