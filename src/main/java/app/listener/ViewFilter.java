package app.listener;

import android.view.View;

/**
 * Decides whether a content {@link View} can still be pulled to refresh or to load more.
 */
public interface ViewFilter {
    boolean canRefresh(View content);

    boolean canLoadMore(View content);
}
