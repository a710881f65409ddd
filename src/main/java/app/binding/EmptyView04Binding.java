/*
 * Binds the empty_view_04 layout to its LinearLayout root and three children: a Button, an
 * ImageView and a TextView. inflate and inflateWithAttach create the tree, and bind resolves the
 * children in the order button, icon, tv1. bind throws on the first one missing, so a returned
 * binding always has every field set. The children have the same IDs and types as the first
 * empty-view binding, only the layout differs.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.duoduo.sljy.R;

public final class EmptyView04Binding implements ViewBinding {

  @NonNull
  public final LinearLayout root;

  @NonNull
  public final Button button;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView tv1;

  public EmptyView04Binding(@NonNull LinearLayout root, @NonNull Button button,
      @NonNull ImageView icon, @NonNull TextView tv1) {
    this.root = root;
    this.button = button;
    this.icon = icon;
    this.tv1 = tv1;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static EmptyView04Binding inflate(@NonNull LayoutInflater inflater) {
    return inflateWithAttach(inflater, null, false);
  }

  @NonNull
  public static EmptyView04Binding inflateWithAttach(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Inflation never attaches here, so the returned view is this layout's root and can be passed
    // to bind. attachToRoot adds it afterwards and needs a non-null root.
    View rootView = inflater.inflate(R.layout.empty_view_04, root, false);
    if (attachToRoot) {
      root.addView(rootView);
    }
    return bind(rootView);
  }

  @NonNull
  public static EmptyView04Binding bind(@NonNull View rootView) {
    int id;
    // The labeled block turns any missing child into one shared error path. id records which
    // lookup failed.
    missingId: {
      id = R.id.button;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = com.alipay.sdk.R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.tv1;
      TextView tv1 = ViewBindings.findChildViewById(rootView, id);
      if (tv1 == null) {
        break missingId;
      }

      return new EmptyView04Binding((LinearLayout) rootView, button, icon, tv1);
    }
    // Resolves the failing ID to its resource name. Example: tv1 absent after button and icon were
    // found gives "Missing required view with ID: " followed by tv1's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
