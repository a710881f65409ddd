/*
 * Binds R.layout.include_agreement_privacy_policy, a LinearLayout root with an agreement text view
 * and a checkbox image. bind looks up agreement and checkbox by id, in that order, and fills
 * container from the root itself. A missing id ends in a NullPointerException that names it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.duoduo.sljy.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class IncludeAgreementPrivacyPolicyBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView agreementView;

  /**
   * Same object as rootView; it comes from casting the root, not from an id.
   */
  @NonNull
  public final LinearLayout container;

  /**
   * An ImageView found under R.id.checkbox; as a plain ImageView it keeps no checked state of its
   * own.
   */
  @NonNull
  public final ImageView checkboxView;

  public IncludeAgreementPrivacyPolicyBinding(@NonNull LinearLayout rootView,
      @NonNull TextView agreementView, @NonNull LinearLayout container,
      @NonNull ImageView checkboxView) {
    this.rootView = rootView;
    this.agreementView = agreementView;
    this.container = container;
    this.checkboxView = checkboxView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeAgreementPrivacyPolicyBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeAgreementPrivacyPolicyBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Attaching to parent happens separately after inflation and only when requested, so a null
    // parent must come with attachToParent false.
    View root = inflater.inflate(R.layout.include_agreement_privacy_policy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeAgreementPrivacyPolicyBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.agreement;
      TextView agreementView = ViewBindings.findChildViewById(rootView, id);
      if (agreementView == null) {
        break missingId;
      }

      // Taken by casting the root, so it is never missing; the cast does not change id, so a later
      // missing checkbox is still reported under its own id. A root that is not a LinearLayout
      // fails here with ClassCastException before the checkbox is searched.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.checkbox;
      ImageView checkboxView = ViewBindings.findChildViewById(rootView, id);
      if (checkboxView == null) {
        break missingId;
      }

      return new IncludeAgreementPrivacyPolicyBinding((LinearLayout) rootView, agreementView,
          container, checkboxView);
    }
    // If agreement and checkbox are both absent, the first check breaks, so the message names
    // agreement.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
