package app.listener;

import androidx.annotation.NonNull;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

/**
 * Listener told when a {@link RefreshLayout} loads more.
 *
 * @see BaseListener
 */
public interface ActionListener {
    void onLoadMore(@NonNull RefreshLayout refreshLayout);
}
