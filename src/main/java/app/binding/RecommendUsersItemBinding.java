package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.duoduo.sljy.R;
import com.belvinex.shejiao.ui.widget.TagView;

import de.hdodenhof.circleimageview.CircleImageView;

import mehdi.sakout.fancybuttons.FancyButton;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Holds the views of item_dynamic_list_recommend_users. The layout field and rootView are the same
 * LinearLayout.
 */
public final class RecommendUsersItemBinding implements ViewBinding {
  @Nullability.NonNull
  public final LinearLayout rootView;

  @Nullability.NonNull
  public final CircleImageView avatar;

  @Nullability.NonNull
  public final FancyButton follow;

  @Nullability.NonNull
  public final TagView genderAgeTagview;

  @Nullability.NonNull
  public final LinearLayout layout;

  @Nullability.NonNull
  public final TextView nickname;

  /**
   * The parameters take nickname before layout, which differs from the field order. Callers must
   * follow this parameter order.
   */
  public RecommendUsersItemBinding(@Nullability.NonNull LinearLayout rootView,
      @Nullability.NonNull CircleImageView avatar, @Nullability.NonNull FancyButton follow,
      @Nullability.NonNull TagView genderAgeTagview, @Nullability.NonNull TextView nickname,
      @Nullability.NonNull LinearLayout layout) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.follow = follow;
    this.genderAgeTagview = genderAgeTagview;
    this.layout = layout;
    this.nickname = nickname;
  }

  @Override
  @Nullability.NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @Nullability.NonNull
  public static RecommendUsersItemBinding inflate(@Nullability.NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @Nullability.NonNull
  public static RecommendUsersItemBinding inflate(@Nullability.NonNull LayoutInflater inflater,
      @Nullability.Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. Passing false leaves attaching to the explicit
    // addView.
    View root = inflater.inflate(R.layout.item_dynamic_list_recommend_users, parent, false);
    // attachToParent true requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Nullability.NonNull
  public static RecommendUsersItemBinding bind(@Nullability.NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.avatar;
      CircleImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.follow;
      FancyButton follow = ViewBindings.findChildViewById(rootView, id);
      if (follow == null) {
        break missingId;
      }

      id = R.id.gender_age_tagview;
      TagView genderAgeTagview = ViewBindings.findChildViewById(rootView, id);
      if (genderAgeTagview == null) {
        break missingId;
      }

      id = R.id.nickname;
      TextView nickname = ViewBindings.findChildViewById(rootView, id);
      if (nickname == null) {
        break missingId;
      }

      // There is no lookup here: the root itself carries this id, so it can never be reported
      // missing. The cast throws ClassCastException for any other root type.
      LinearLayout layout = (LinearLayout) rootView;

      return new RecommendUsersItemBinding((LinearLayout) rootView, avatar, follow,
          genderAgeTagview, nickname, layout);
    }
    // This is reached only by a break, so id names the first missing view in the order avatar,
    // follow, gender_age_tagview, nickname.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
