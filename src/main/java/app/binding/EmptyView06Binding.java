/*
 * Binds the empty_view_06 layout: a RelativeLayout root with an ImageView and two TextViews.
 * Inflation goes through inflateWithAttach into bind. bind resolves the ImageView and both
 * TextViews in order and throws on the first that is missing. The icon field is filled from the
 * view whose ID is personal_enter. The root is typed as RelativeLayout, so getRoot returns that
 * type.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.duoduo.sljy.R;

public final class EmptyView06Binding implements ViewBinding {

  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView tv1;

  @NonNull
  public final TextView tv2;

  public EmptyView06Binding(@NonNull RelativeLayout root, @NonNull ImageView icon,
      @NonNull TextView tv1, @NonNull TextView tv2) {
    this.root = root;
    this.icon = icon;
    this.tv1 = tv1;
    this.tv2 = tv2;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static EmptyView06Binding inflate(@NonNull LayoutInflater inflater) {
    return inflateWithAttach(inflater, null, false);
  }

  @NonNull
  public static EmptyView06Binding inflateWithAttach(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Inflating with attachToRoot false keeps the return value as this layout's root. Attaching to
    // root happens on the next lines and needs root to be non-null.
    View rootView = inflater.inflate(R.layout.empty_view_06, root, false);
    if (attachToRoot) {
      root.addView(rootView);
    }
    return bind(rootView);
  }

  @NonNull
  public static EmptyView06Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The view with ID personal_enter is what the icon field will hold.
      id = R.id.personal_enter;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.tv1;
      TextView tv1 = ViewBindings.findChildViewById(rootView, id);
      if (tv1 == null) {
        break missingId;
      }

      id = R.id.tv2;
      TextView tv2 = ViewBindings.findChildViewById(rootView, id);
      if (tv2 == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout, otherwise ClassCastException is
      // thrown.
      return new EmptyView06Binding((RelativeLayout) rootView, icon, tv1, tv2);
    }
    // id is the lookup that failed, e.g. tv2's ID when icon and tv1 were found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
