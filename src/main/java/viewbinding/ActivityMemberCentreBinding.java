/*
 * Binds the member centre layout. inflate builds activity_member_centre with no parent, and bind
 * looks up all seven child views before checking any of them. A binding is returned only when
 * every view exists; otherwise the exception text names the layout but not the view.
 */
package viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belvinex.shejiao.R;

/**
 * Binding for activity_member_centre: the user header, the plan and benefit lists and the pay
 * button, in a content layout that sits in a FrameLayout under the toolbar.
 */
public final class ActivityMemberCentreBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final ImageView avatarView;

  @NonNull
  public final TextView nicknameText;

  @NonNull
  public final TextView memberStatusText;

  @NonNull
  public final RecyclerView priceRecycler;

  @NonNull
  public final RecyclerView benefitRecycler;

  @NonNull
  public final Button payButton;

  /**
   * Public, so callers can also build one from views they already hold; only bind checks for
   * missing views.
   */
  public ActivityMemberCentreBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout contentLayout,
      @NonNull ImageView avatarView, @NonNull TextView nicknameText, @NonNull TextView memberStatusText,
      @NonNull RecyclerView priceRecycler, @NonNull RecyclerView benefitRecycler, @NonNull Button payButton) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.avatarView = avatarView;
    this.nicknameText = nicknameText;
    this.memberStatusText = memberStatusText;
    this.priceRecycler = priceRecycler;
    this.benefitRecycler = benefitRecycler;
    this.payButton = payButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMemberCentreBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root's layout_ attributes are ignored, and the caller must attach
    // getRoot itself.
    return bind(inflater.inflate(R.layout.activity_member_centre, null, false));
  }

  @NonNull
  public static ActivityMemberCentreBinding bind(@NonNull View rootView) {
    // Each lookup searches the views under rootView by id. A view of the wrong class fails at
    // these assignments with ClassCastException rather than the NullPointerException below.
    LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, R.id.content_layout);
    ImageView avatarView = ViewBindings.findChildViewById(rootView, R.id.avatar_view);
    TextView nicknameText = ViewBindings.findChildViewById(rootView, R.id.nickname_text);
    TextView memberStatusText = ViewBindings.findChildViewById(rootView, R.id.member_status_text);
    RecyclerView priceRecycler = ViewBindings.findChildViewById(rootView, R.id.price_recycler);
    RecyclerView benefitRecycler = ViewBindings.findChildViewById(rootView, R.id.benefit_recycler);
    Button payButton = ViewBindings.findChildViewById(rootView, R.id.pay_button);
    // All seven are checked together, so one missing id gives the same message as several.
    if (contentLayout == null || avatarView == null || nicknameText == null || memberStatusText == null
        || priceRecycler == null || benefitRecycler == null || payButton == null) {
      throw new NullPointerException("Missing required view in activity_member_centre");
    }
    // The cast requires the layout's root to be a FrameLayout.
    return new ActivityMemberCentreBinding((FrameLayout) rootView, contentLayout, avatarView,
        nicknameText, memberStatusText, priceRecycler, benefitRecycler, payButton);
  }
}
