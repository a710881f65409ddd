/*
 * Wraps the dialog_avatar_review layout, exposing its LinearLayout root, avatar ImageView and
 * confirm Button. Both inflate overloads funnel into bind, which resolves each child by ID in turn
 * and, on the first one it cannot find, throws with that ID's resource name. The constructor is
 * private, so instances come only from inflate or bind.
 */
package viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.belvinex.shejiao.R;

/**
 * Holds the views of dialog_avatar_review; bind throws when one of them is missing.
 */
public final class DialogAvatarReviewBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView avatarImage;

  @NonNull
  public final Button confirmButton;

  private DialogAvatarReviewBinding(@NonNull LinearLayout rootView, @NonNull ImageView avatarImage, @NonNull Button confirmButton) {
    this.rootView = rootView;
    this.avatarImage = avatarImage;
    this.confirmButton = confirmButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAvatarReviewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent nothing is attached, and the caller places getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAvatarReviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always passes false, so attaching happens only through the explicit addView below,
    // while a given parent still supplies layout params. When attachToParent is true, parent must
    // be non-null.
    View root = inflater.inflate(R.layout.dialog_avatar_review, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAvatarReviewBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so after a break it still holds the ID whose view was missing.
    int id;
    // A break leaves the labelled block and skips the return, falling through to the error; only a
    // full set of views returns from inside.
    missingId: {
      id = R.id.avatar_image;
      ImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.confirm_button;
      Button confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      return new DialogAvatarReviewBinding((LinearLayout) rootView, avatarImage, confirmButton);
    }
    // getResourceName turns the numeric ID into its readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
