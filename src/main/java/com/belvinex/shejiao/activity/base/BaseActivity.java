/*
 * Gives every screen a shared toolbar. Both setContentView overloads look up the toolbar and its
 * title view only after the layout is set, so the lookups always match the current layout. From
 * then on, the title view follows the activity title through onTitleChanged. The up arrow is
 * routed to normal back handling.
 */
package com.belvinex.shejiao.activity.base;

import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.belvinex.shejiao.R;

/**
 * Base of the app's screens. When the content holds a toolbar (id toolbar) it becomes the support
 * action bar, with a back arrow; a TextView toolbar_title inside it shows the screen's title.
 */
public class BaseActivity extends AppCompatActivity {

    public Toolbar toolbar;
    public TextView titleView;

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        setupToolbar();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        setupToolbar();
    }

    private void setupToolbar() {
        toolbar = findViewById(R.id.toolbar);
        titleView = findViewById(R.id.toolbar_title);
        // Layouts without a toolbar keep the default action bar; both fields are still refreshed,
        // so swapping layouts drops stale references.
        if (toolbar == null) return;
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            // The built-in title is hidden only when the custom title view exists, so the title
            // never shows twice.
            getSupportActionBar().setDisplayShowTitleEnabled(titleView == null);
        }
        if (titleView != null) titleView.setText(getTitle());
    }

    public Toolbar getToolbar() {
        return toolbar;
    }

    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        super.onTitleChanged(title, color);
        if (titleView != null) titleView.setText(title);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The up arrow behaves exactly like the back key and consumes the event.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
