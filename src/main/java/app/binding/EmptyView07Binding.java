/*
 * Binds the empty_view_07 layout, whose binding holds only its RelativeLayout root and no child
 * views. inflate and inflateWithAttach create the tree and pass it to bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.duoduo.sljy.R;

public final class EmptyView07Binding implements ViewBinding {

  @NonNull
  public final RelativeLayout rootView;

  public EmptyView07Binding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmptyView07Binding inflate(@NonNull LayoutInflater inflater) {
    return inflateWithAttach(inflater, null, false);
  }

  @NonNull
  public static EmptyView07Binding inflateWithAttach(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The inflated root is returned rather than the parent because attaching is deferred. A true
    // attachToRoot needs a non-null root.
    View rootView = inflater.inflate(R.layout.empty_view_07, root, false);
    if (attachToRoot) {
      root.addView(rootView);
    }
    return bind(rootView);
  }

  @NonNull
  public static EmptyView07Binding bind(@NonNull View rootView) {
    // With no children to look up, bind's only checks are this null test and the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new EmptyView07Binding((RelativeLayout) rootView);
  }
}
