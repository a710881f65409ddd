/*
 * Binds a custom notification layout: a MaterialCardView root holding a RoundedImageView icon and
 * two AppCompatTextViews for text and title. inflate builds the layout from the app's layout
 * resource and passes it to bind. bind fetches the three children by id and returns them together,
 * or throws for the first one missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.alipay.sdk.R;
import com.google.android.material.card.MaterialCardView;
import com.makeramen.roundedimageview.RoundedImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CustomNotificationLayoutBinding implements ViewBinding {
  @NonNull
  public final MaterialCardView rootView;

  @NonNull
  public final RoundedImageView icon;

  @NonNull
  public final AppCompatTextView text;

  @NonNull
  public final AppCompatTextView title;

  public CustomNotificationLayoutBinding(@NonNull MaterialCardView rootView,
      @NonNull RoundedImageView icon, @NonNull AppCompatTextView text,
      @NonNull AppCompatTextView title) {
    this.rootView = rootView;
    this.icon = icon;
    this.text = text;
    this.title = title;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomNotificationLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    // No parent and no attachment; the card's layout_ attributes produce no layout params here.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomNotificationLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The layout comes from the fully qualified app R class, while the view ids in bind come from
    // the R class imported at the top of the file.
    View root = inflater.inflate(com.duoduo.sljy.R.layout.custom_notification_layout, parent,
        false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomNotificationLayoutBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each lookup, so breaking out on a null result leaves id on the missing
    // view for the message below.
    missingId: {
      id = R.id.icon;
      RoundedImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.text;
      AppCompatTextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root must be a MaterialCardView for this cast to succeed; any other root type throws
      // ClassCastException.
      return new CustomNotificationLayoutBinding((MaterialCardView) rootView, icon, text, title);
    }
    // Only the first missing id is reported. If icon and title are both absent, for example, the
    // message names icon.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
