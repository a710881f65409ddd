/*
 * Binds the fragment_fans_list layout: a SmartRefreshLayout root around a ShimmerRecyclerView. The
 * inflate methods build the tree and hand it to bind. bind finds the recycler view by ID and
 * reuses the root as the refresh layout. The binding's root and refreshLayout fields therefore
 * hold one and the same view. A missing recycler view is reported by its resource name.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cooltechworks.views.shimmer.ShimmerRecyclerView;
import com.duoduo.sljy.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class FragmentFansListBinding implements ViewBinding {

  @NonNull
  public final SmartRefreshLayout root;

  @NonNull
  public final ShimmerRecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  public FragmentFansListBinding(@NonNull SmartRefreshLayout root,
      @NonNull ShimmerRecyclerView recyclerView, @NonNull SmartRefreshLayout refreshLayout) {
    this.root = root;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public SmartRefreshLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentFansListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflateWithAttach(inflater, null, false);
  }

  @NonNull
  public static FragmentFansListBinding inflateWithAttach(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Inflating without attaching returns this layout's root rather than the parent. Attaching
    // follows by hand and requires root to be non-null.
    View rootView = inflater.inflate(R.layout.fragment_fans_list, root, false);
    if (attachToRoot) {
      root.addView(rootView);
    }
    return bind(rootView);
  }

  @NonNull
  public static FragmentFansListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.recycler_view;
      ShimmerRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The root doubles as the refresh layout, so it is cast here instead of being looked up.
      SmartRefreshLayout refreshLayout = (SmartRefreshLayout) rootView;

      return new FragmentFansListBinding((SmartRefreshLayout) rootView, recyclerView, refreshLayout);
    }
    // Reached only when recycler_view is absent, so the message always names that ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
