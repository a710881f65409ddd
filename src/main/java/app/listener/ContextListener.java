package app.listener;

import androidx.annotation.NonNull;

import android.content.Context;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

/**
 * Sets up a {@link RefreshLayout} in its {@link Context}.
 */
public interface ContextListener {
    void initialize(@NonNull Context context, @NonNull RefreshLayout refreshLayout);
}
