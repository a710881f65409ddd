/*
 * Holds the name field, ID-number field and submit button of fragment_id_card_verified. inflate
 * creates the layout against the optional parent and binds it, and bind fails if any of the three
 * views is missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belvinex.shejiao.R;

/**
 * Binding for fragment_id_card_verified: the real-name and ID-number fields and the submit button.
 */
public final class IdCardVerifiedBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final EditText nameInput;

  @NonNull
  public final EditText idCardInput;

  @NonNull
  public final Button submitButton;

  public IdCardVerifiedBinding(@NonNull LinearLayout rootView, @NonNull EditText nameInput,
      @NonNull EditText idCardInput, @NonNull Button submitButton) {
    this.rootView = rootView;
    this.nameInput = nameInput;
    this.idCardInput = idCardInput;
    this.submitButton = submitButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IdCardVerifiedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed for layout parameters but not attached here; attaching is done
    // separately only when asked.
    View root = inflater.inflate(R.layout.fragment_id_card_verified, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IdCardVerifiedBinding bind(@NonNull View rootView) {
    EditText nameInput = ViewBindings.findChildViewById(rootView, R.id.name_input);
    EditText idCardInput = ViewBindings.findChildViewById(rootView, R.id.id_card_input);
    Button submitButton = ViewBindings.findChildViewById(rootView, R.id.submit_button);
    // All three lookups run before a single check, so the error does not say which view was
    // missing.
    if (nameInput == null || idCardInput == null || submitButton == null) {
      throw new NullPointerException("Missing required view in fragment_id_card_verified");
    }
    return new IdCardVerifiedBinding((LinearLayout) rootView, nameInput, idCardInput, submitButton);
  }
}
