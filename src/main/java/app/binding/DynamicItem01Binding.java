/*
 * Binds the item_dynamic_01 layout, exposing a content text view and a PictureCombineView named
 * picturesView under a LinearLayout root. Both inflate overloads funnel into bind, which looks up
 * content first and picturesView second. When both are missing, only the content id is reported.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.duoduo.sljy.R;
import com.belvinex.library.picturecombine.PictureCombineView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DynamicItem01Binding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView content;

  @NonNull
  public final PictureCombineView picturesView;

  public DynamicItem01Binding(@NonNull LinearLayout rootView,
      @NonNull TextView content,
      @NonNull PictureCombineView picturesView) {
    this.rootView = rootView;
    this.content = content;
    this.picturesView = picturesView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DynamicItem01Binding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DynamicItem01Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false argument keeps inflate from attaching. The flag is honoured by the addView call
    // instead, which throws if parent is null.
    View root = inflater.inflate(R.layout.item_dynamic_01, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DynamicItem01Binding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.content;
      // findChildViewById searches below rootView, so the root itself never matches these ids.
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.pictures_view;
      PictureCombineView picturesView = ViewBindings.findChildViewById(rootView, id);
      if (picturesView == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout, or it throws ClassCastException.
      return new DynamicItem01Binding((LinearLayout) rootView, content, picturesView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
