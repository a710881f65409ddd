/*
 * Holds the views of the inflated fragment_main_nav_02 layout: its root LinearLayout, the
 * DynamicRecyclerView and the SmartRefreshLayout. Both inflate overloads lead into bind, which
 * looks up each child by id and either builds the binding or throws, naming the first id it could
 * not find.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.belvinex.shejiao.ui.widget.DynamicRecyclerView;
import com.duoduo.sljy.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Holds the views of fragment_main_nav_02; bind throws when one of them is missing.
 */
public final class MainNavBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final DynamicRecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  private MainNavBinding(@NonNull LinearLayout rootView, @NonNull DynamicRecyclerView recyclerView, @NonNull SmartRefreshLayout refreshLayout) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainNavBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainNavBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated with attach false and added by hand afterwards, so the
    // returned root is the layout's own root and not the parent; a non-null parent still supplies
    // the layout params.
    View root = inflater.inflate(R.layout.fragment_main_nav_02, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainNavBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets each lookup leave early with id holding the failed resource. Falling
    // out of the block therefore always means a missing view, and a binding is built only when
    // every lookup succeeds.
    missingId: {
      id = R.id.recycler_view;
      DynamicRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      return new MainNavBinding((LinearLayout) rootView, recyclerView, refreshLayout);
    }
    // The failing id is turned into its full resource name so the exception says which view is
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
