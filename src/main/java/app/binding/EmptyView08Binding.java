/*
 * Binds the empty_view_08 layout: a LinearLayout root with one ImageView and one TextView. The
 * inflate methods create the tree and pass it to bind. bind looks up icon, then tv1, and throws
 * naming the first ID it cannot find. The icon ID comes from the imported R, while the layout and
 * tv1 IDs use the app R by full name.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alipay.sdk.R;

public final class EmptyView08Binding implements ViewBinding {

  @NonNull
  public final LinearLayout root;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView tv1;

  public EmptyView08Binding(@NonNull LinearLayout root, @NonNull ImageView icon,
      @NonNull TextView tv1) {
    this.root = root;
    this.icon = icon;
    this.tv1 = tv1;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static EmptyView08Binding inflate(@NonNull LayoutInflater inflater) {
    return inflateWithAttach(inflater, null, false);
  }

  @NonNull
  public static EmptyView08Binding inflateWithAttach(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Not attaching during inflation makes the inflated root the return value. attachToRoot then
    // adds it by hand and needs a non-null root.
    View rootView = inflater.inflate(com.duoduo.sljy.R.layout.empty_view_08, root, false);
    if (attachToRoot) {
      root.addView(rootView);
    }
    return bind(rootView);
  }

  @NonNull
  public static EmptyView08Binding bind(@NonNull View rootView) {
    int id;
    // A failed lookup leaves id set to that child's ID and jumps past the return.
    missingId: {
      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = com.duoduo.sljy.R.id.tv1;
      TextView tv1 = ViewBindings.findChildViewById(rootView, id);
      if (tv1 == null) {
        break missingId;
      }

      return new EmptyView08Binding((LinearLayout) rootView, icon, tv1);
    }
    // Example: icon present but tv1 absent gives an error naming tv1's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
