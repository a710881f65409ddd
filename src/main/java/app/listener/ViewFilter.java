package app.listener;

import android.view.View;

/**
 * Two boolean checks on a {@link View}.
 */
public interface ViewFilter {
    /**
     * The two checks are independent. Nothing here says how callers combine the results.
     */
    boolean isExcluded(View view);

    boolean accept(View child);
}
