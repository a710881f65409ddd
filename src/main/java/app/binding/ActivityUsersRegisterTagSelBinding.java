/*
 * Binds the user register tag selection layout. Its LinearLayout root holds a complete Button, a
 * DonutProgress inside a RelativeLayout container, a reset TextView and a MaterialToolbar. inflate
 * inflates that layout and delegates to bind. bind fetches the five children by id in order and
 * returns a binding with all of them, or throws naming the first absent id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.duoduo.sljy.R;
import com.github.lzyzsd.circleprogress.DonutProgress;
import com.google.android.material.appbar.MaterialToolbar;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityUsersRegisterTagSelBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Button complete;

  @NonNull
  public final DonutProgress progress;

  @NonNull
  public final RelativeLayout progressLay;

  @NonNull
  public final TextView reset;

  @NonNull
  public final MaterialToolbar toolbar;

  public ActivityUsersRegisterTagSelBinding(@NonNull LinearLayout rootView,
      @NonNull Button complete, @NonNull DonutProgress progress,
      @NonNull RelativeLayout progressLay, @NonNull TextView reset,
      @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.complete = complete;
    this.progress = progress;
    this.progressLay = progressLay;
    this.reset = reset;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUsersRegisterTagSelBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Shortcut that inflates with no parent and no attachment, so the root carries no
    // parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUsersRegisterTagSelBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot stays false so that attaching is decided by attachToParent alone. Asking to
    // attach with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_users_register_tag_sel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUsersRegisterTagSelBinding bind(@NonNull View rootView) {
    int id;
    // Before each lookup, id is set to the view being sought. A failed lookup breaks out with id
    // still pointing at that view, which the message below turns into a name.
    missingId: {
      id = R.id.complete;
      Button complete = ViewBindings.findChildViewById(rootView, id);
      if (complete == null) {
        break missingId;
      }

      id = R.id.progress;
      DonutProgress progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.progress_lay;
      // The container is bound as well as the progress view inside it, so callers can show or hide
      // the two separately.
      RelativeLayout progressLay = ViewBindings.findChildViewById(rootView, id);
      if (progressLay == null) {
        break missingId;
      }

      id = R.id.reset;
      TextView reset = ViewBindings.findChildViewById(rootView, id);
      if (reset == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Casting to LinearLayout requires that exact root type. Any other root throws
      // ClassCastException after every child lookup has succeeded.
      return new ActivityUsersRegisterTagSelBinding((LinearLayout) rootView, complete, progress,
          progressLay, reset, toolbar);
    }
    // The numeric id is converted to its resource name so the exception text identifies the
    // missing view, for example its complete entry if the button is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
