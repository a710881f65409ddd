/*
 * Binds item_dynamic_list_recommend_users: an avatar, a FancyButton named follow, a TagView, a
 * nickname text view, and layout, which is the LinearLayout root itself. inflate builds the tree
 * and calls bind. bind resolves avatar, follow, genderAgeTagview and nickname in that order and
 * throws naming the first missing id.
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
import com.belvinex.shejiao.ui.widget.TagView;

import de.hdodenhof.circleimageview.CircleImageView;

import mehdi.sakout.fancybuttons.FancyButton;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RecommendUsersItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final CircleImageView avatar;

  @NonNull
  public final FancyButton follow;

  @NonNull
  public final TagView genderAgeTagview;

  /**
   * Same object as rootView; bind sets both from the one root.
   */
  @NonNull
  public final LinearLayout layout;

  @NonNull
  public final TextView nickname;

  /**
   * Parameter order differs from field order: nickname comes before layout, so positional callers
   * must pass them in this order.
   */
  public RecommendUsersItemBinding(@NonNull LinearLayout rootView,
      @NonNull CircleImageView avatar, @NonNull FancyButton follow,
      @NonNull TagView genderAgeTagview, @NonNull TextView nickname,
      @NonNull LinearLayout layout) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.follow = follow;
    this.genderAgeTagview = genderAgeTagview;
    this.layout = layout;
    this.nickname = nickname;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecommendUsersItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecommendUsersItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent only applies its layout params. attachToParent true with a null parent throws
    // at addView.
    View root = inflater.inflate(R.layout.item_dynamic_list_recommend_users, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecommendUsersItemBinding bind(@NonNull View rootView) {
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

      // Taken by cast, not lookup, because findChildViewById skips rootView itself. A root that is
      // not a LinearLayout throws ClassCastException.
      LinearLayout layout = (LinearLayout) rootView;

      // nickname comes before layout here to match the constructor signature.
      return new RecommendUsersItemBinding((LinearLayout) rootView, avatar, follow,
          genderAgeTagview, nickname, layout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
