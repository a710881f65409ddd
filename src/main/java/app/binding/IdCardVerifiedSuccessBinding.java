/*
 * Wraps the root of fragment_id_card_verified_success; there are no child lookups, so inflate
 * cannot fail on missing views.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.belvinex.shejiao.R;

/**
 * Binding for fragment_id_card_verified_success, which exposes only its root.
 */
public final class IdCardVerifiedSuccessBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  public IdCardVerifiedSuccessBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static IdCardVerifiedSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters; the view is added to it only when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.fragment_id_card_verified_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return new IdCardVerifiedSuccessBinding(root);
  }
}
