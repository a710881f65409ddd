/*
 * Holds the title, message and button views of chat_dialog. Like the other bindings, bind checks
 * each id in order and throws a NullPointerException naming the first missing view, while inflate
 * creates the layout without a parent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.duoduo.sljy.R;

/**
 * Holds the views of chat_dialog (title, message, one button); bind guarantees every field is
 * non-null.
 */
public final class ChatDialogBinding implements ViewBinding {

  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView messageView;

  @NonNull
  public final Button confirmButton;

  public ChatDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView titleView,
      @NonNull TextView messageView, @NonNull Button confirmButton) {
    this.rootView = rootView;
    this.titleView = titleView;
    this.messageView = messageView;
    this.confirmButton = confirmButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return bind(inflater.inflate(R.layout.chat_dialog, null, false));
  }

  @NonNull
  public static ChatDialogBinding bind(@NonNull View rootView) {
    // Tracks the id being checked so the failure path can report which one was absent.
    int id;
    missingId: {
      id = R.id.title_view;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }
      id = R.id.message_view;
      TextView messageView = ViewBindings.findChildViewById(rootView, id);
      if (messageView == null) {
        break missingId;
      }
      id = R.id.confirm_button;
      Button confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }
      // All three views exist at this point; the root cast assumes a LinearLayout.
      return new ChatDialogBinding((LinearLayout) rootView, titleView, messageView, confirmButton);
    }
    // Reached only by a break out of the labeled block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
