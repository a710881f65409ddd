package app.listener;

import androidx.annotation.NonNull;

import android.content.Context;

import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

/**
 * Provides the {@link RefreshHeader} of a {@link RefreshLayout}.
 */
public interface ViewProvider {
    @NonNull
    RefreshHeader createRefreshHeader(@NonNull Context context, @NonNull RefreshLayout refreshLayout);
}
