/*
 * Binds the dynamic comment detail layout: a RelativeLayout root holding a CommentToolBar, an
 * included toolbar, a ShimmerRecyclerView and a SmartRefreshLayout. inflate creates the view tree
 * and passes it to bind. bind finds each child by id and returns one binding that holds them all,
 * or throws with the name of the first id not found. The included toolbar is wrapped in its own
 * IncludeToolbarBinding, so callers reach its views through includeToolbar rather than through a
 * plain View.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.cooltechworks.views.shimmer.ShimmerRecyclerView;
import com.duoduo.sljy.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.belvinex.library.chattoolbar.CommentToolBar;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityDynamicCommentDetailBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final CommentToolBar commentToolLay;

  /**
   * A nested binding, built in bind from the view found under the include_toolbar id.
   */
  @NonNull
  public final IncludeToolbarBinding includeToolbar;

  @NonNull
  public final ShimmerRecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  public ActivityDynamicCommentDetailBinding(@NonNull RelativeLayout rootView,
      @NonNull CommentToolBar commentToolLay,
      @NonNull IncludeToolbarBinding includeToolbar,
      @NonNull ShimmerRecyclerView recyclerView,
      @NonNull SmartRefreshLayout refreshLayout) {
    this.rootView = rootView;
    this.commentToolLay = commentToolLay;
    this.includeToolbar = includeToolbar;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDynamicCommentDetailBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDynamicCommentDetailBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // parent only supplies layout params here. The root is attached below, and only on request,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_dynamic_comment_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDynamicCommentDetailBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.comment_tool_lay;
      CommentToolBar commentToolLay = ViewBindings.findChildViewById(rootView, id);
      if (commentToolLay == null) {
        break missingId;
      }

      id = R.id.include_toolbar;
      // Looked up as a plain View because the whole included layout goes to
      // IncludeToolbarBinding.bind in the next step. The null check runs first, so that bind never
      // receives null.
      View includeToolbar = ViewBindings.findChildViewById(rootView, id);
      if (includeToolbar == null) {
        break missingId;
      }
      IncludeToolbarBinding binding_includeToolbar = IncludeToolbarBinding.bind(includeToolbar);

      id = R.id.recycler_view;
      ShimmerRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // This id is spelled refreshLayout in camel case, unlike the snake case ids above; renaming
      // it in the layout means changing it here too.
      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      return new ActivityDynamicCommentDetailBinding((RelativeLayout) rootView, commentToolLay,
          binding_includeToolbar, recyclerView, refreshLayout);
    }
    // Reached only through a break, when id holds the lookup that failed. The exception message
    // carries that id's resource name instead of the bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
