package app.listener;

import androidx.annotation.NonNull;

import android.content.Context;

import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

/**
 * Provides the {@link RefreshFooter} of a {@link RefreshLayout}.
 */
public interface ImageProvider {
    @NonNull
    RefreshFooter createRefreshFooter(@NonNull Context context, @NonNull RefreshLayout refreshLayout);
}
