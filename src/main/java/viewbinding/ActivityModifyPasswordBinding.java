/*
 * Wraps the activity_modify_password layout so callers get its root, password field and submit
 * button as typed fields. inflate builds the view tree and hands it to bind, which looks both
 * children up by ID and fails before construction if either is absent.
 */
package viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belvinex.shejiao.R;

/**
 * Binding for activity_modify_password: the password field and the submit button under the toolbar.
 */
public final class ActivityModifyPasswordBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final EditText passwordInput;

  @NonNull
  public final Button submitButton;

  public ActivityModifyPasswordBinding(@NonNull LinearLayout rootView,
      @NonNull EditText passwordInput, @NonNull Button submitButton) {
    this.rootView = rootView;
    this.passwordInput = passwordInput;
    this.submitButton = submitButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityModifyPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflated with no parent and not attached, so the caller has to place getRoot() itself, for
    // example through setContentView.
    return bind(inflater.inflate(R.layout.activity_modify_password, null, false));
  }

  @NonNull
  public static ActivityModifyPasswordBinding bind(@NonNull View rootView) {
    // Both lookups run before the null check, so the exception message cannot say which of the two
    // IDs was missing.
    EditText passwordInput = ViewBindings.findChildViewById(rootView, R.id.password_input);
    Button submitButton = ViewBindings.findChildViewById(rootView, R.id.submit_button);
    if (passwordInput == null || submitButton == null) {
      throw new NullPointerException("Missing required view in activity_modify_password");
    }
    // The cast assumes the layout's root is a LinearLayout; any other root type throws
    // ClassCastException here instead of the NullPointerException above.
    return new ActivityModifyPasswordBinding((LinearLayout) rootView, passwordInput, submitButton);
  }
}
