/*
 * Binds the SMS captcha submit layout. Its LinearLayout root holds a countdown text and its
 * container, a container with the noget_code id, a phone number text, a renew send text and a
 * VerificationCodeEditText. Instances come from inflate, which builds the tree and calls bind, or
 * from bind directly on an existing tree. bind resolves six ids in a fixed order and either
 * returns a binding with all six views or throws for the first id it cannot find.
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
import com.belvinex.vcedittext.VerificationCodeEditText;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivitySmsCaptchaSubmitBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView countdown;

  @NonNull
  public final LinearLayout countdownLay;

  /**
   * Filled from the view with the noget_code id. The field is spelled noGetCode, while the local
   * variable in bind is nogetCode.
   */
  @NonNull
  public final LinearLayout noGetCode;

  @NonNull
  public final TextView phoneNumber;

  @NonNull
  public final TextView renewSend;

  @NonNull
  public final VerificationCodeEditText smsCode;

  public ActivitySmsCaptchaSubmitBinding(@NonNull LinearLayout rootView,
      @NonNull TextView countdown, @NonNull LinearLayout countdownLay,
      @NonNull LinearLayout noGetCode, @NonNull TextView phoneNumber,
      @NonNull TextView renewSend,
      @NonNull VerificationCodeEditText smsCode) {
    this.rootView = rootView;
    this.countdown = countdown;
    this.countdownLay = countdownLay;
    this.noGetCode = noGetCode;
    this.phoneNumber = phoneNumber;
    this.renewSend = renewSend;
    this.smsCode = smsCode;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySmsCaptchaSubmitBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflating without a parent means the root's layout_ attributes yield no layout params, and
    // the view stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySmsCaptchaSubmitBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent helps the inflater create matching layout params but is never attached to here.
    // When attachToParent is true, a null parent makes addView throw NullPointerException.
    View root = inflater.inflate(R.layout.activity_sms_captcha_submit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySmsCaptchaSubmitBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup sets id first, so a break out of this block leaves id on the first missing
    // view. The code after the block can then report it by name.
    missingId: {
      id = R.id.countdown;
      TextView countdown = ViewBindings.findChildViewById(rootView, id);
      if (countdown == null) {
        break missingId;
      }

      id = R.id.countdown_lay;
      LinearLayout countdownLay = ViewBindings.findChildViewById(rootView, id);
      if (countdownLay == null) {
        break missingId;
      }

      id = R.id.noget_code;
      LinearLayout nogetCode = ViewBindings.findChildViewById(rootView, id);
      if (nogetCode == null) {
        break missingId;
      }

      id = R.id.phone_number;
      TextView phoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumber == null) {
        break missingId;
      }

      id = R.id.renew_send;
      TextView renewSend = ViewBindings.findChildViewById(rootView, id);
      if (renewSend == null) {
        break missingId;
      }

      id = R.id.sms_code;
      VerificationCodeEditText smsCode = ViewBindings.findChildViewById(rootView, id);
      if (smsCode == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException even when all six
      // children were found.
      return new ActivitySmsCaptchaSubmitBinding((LinearLayout) rootView, countdown, countdownLay,
          nogetCode, phoneNumber, renewSend, smsCode);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing id is named. With countdown and sms_code both absent, for example,
    // the message names countdown because it is checked first.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
