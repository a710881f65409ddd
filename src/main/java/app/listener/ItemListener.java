package app.listener;

import androidx.annotation.NonNull;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

/**
 * Listener told when a {@link RefreshLayout} refreshes.
 *
 * @see BaseListener
 */
public interface ItemListener {
    void onRefresh(@NonNull RefreshLayout refreshLayout);
}
