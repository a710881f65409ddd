/*
 * Binds R.layout.include_agreement_privacy_policy2, a LinearLayout holding two text views for the
 * agreement and the privacy policy. bind looks them up in the order agreement, then
 * privacy_policy, and throws naming the first missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.duoduo.sljy.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class IncludeAgreementPrivacyPolicy2Binding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Found under R.id.agreement, the same id the IncludeAgreementPrivacyPolicyBinding layout uses
   * for its agreement text.
   */
  @NonNull
  public final TextView agreementView;

  @NonNull
  public final TextView privacyPolicyView;

  /**
   * Assigns the views without checks; only bind guarantees they were found.
   */
  public IncludeAgreementPrivacyPolicy2Binding(@NonNull LinearLayout rootView,
      @NonNull TextView agreementView,
      @NonNull TextView privacyPolicyView) {
    this.rootView = rootView;
    this.agreementView = agreementView;
    this.privacyPolicyView = privacyPolicyView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeAgreementPrivacyPolicy2Binding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeAgreementPrivacyPolicy2Binding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The root is attached to parent only after inflation and only on request, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.include_agreement_privacy_policy2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeAgreementPrivacyPolicy2Binding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.agreement;
      TextView agreementView = ViewBindings.findChildViewById(rootView, id);
      if (agreementView == null) {
        break missingId;
      }

      // Searched only after agreement was found; if both views are missing, the error names
      // agreement, not privacy_policy.
      id = R.id.privacy_policy;
      TextView privacyPolicyView = ViewBindings.findChildViewById(rootView, id);
      if (privacyPolicyView == null) {
        break missingId;
      }

      return new IncludeAgreementPrivacyPolicy2Binding((LinearLayout) rootView, agreementView,
          privacyPolicyView);
    }
    // id names whichever of the two lookups broke the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
