// Stand-in for ShimmerRecyclerView (sharish, com.cooltechworks.views.shimmer), which is not served:
// the app uses it as a plain RecyclerView.
package com.cooltechworks.views.shimmer;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Unlike the real ShimmerRecyclerView, which shows a shimmering placeholder list through
 * showShimmerAdapter(), this stub never draws a placeholder.
 */
public class ShimmerRecyclerView extends RecyclerView {
    public ShimmerRecyclerView(Context context) {
        super(context);
    }

    public ShimmerRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
