/*
 * Binds one recommended-user list item: a LinearLayout root with a RoundedImageView avatar, three
 * TextViews (nickname, online time and signature), three TagViews, and a
 * NoTouchEventTagContainerLayout for a tag group. inflate builds the item, optionally attaches it,
 * and calls bind. bind resolves the eight child ids in order and returns them in one binding, or
 * throws naming the first id that is not found. Code that fills the item reads the views through
 * these fields instead of searching the tree again.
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
import com.makeramen.roundedimageview.RoundedImageView;
import com.belvinex.shejiao.ui.widget.TagView;
import com.belvinex.shejiao.widget.rewrite.NoTouchEventTagContainerLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ChannelItemUsersRecommendBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Filled from the astro_tagview id. Field and constructor use astroTagView, while bind's local
   * is astroTagview.
   */
  @NonNull
  public final TagView astroTagView;

  @NonNull
  public final RoundedImageView avatar;

  @NonNull
  public final TagView genderAgeTagView;

  @NonNull
  public final TextView nickname;

  @NonNull
  public final TextView onlineTime;

  @NonNull
  public final TextView signature;

  /**
   * The tag group container for the item, found under the tag_group id.
   */
  @NonNull
  public final NoTouchEventTagContainerLayout tagGroup;

  @NonNull
  public final TagView vipTagView;

  public ChannelItemUsersRecommendBinding(@NonNull LinearLayout rootView,
      @NonNull TagView astroTagView, @NonNull RoundedImageView avatar,
      @NonNull TagView genderAgeTagView, @NonNull TextView nickname,
      @NonNull TextView onlineTime, @NonNull TextView signature,
      @NonNull NoTouchEventTagContainerLayout tagGroup,
      @NonNull TagView vipTagView) {
    this.rootView = rootView;
    this.astroTagView = astroTagView;
    this.avatar = avatar;
    this.genderAgeTagView = genderAgeTagView;
    this.nickname = nickname;
    this.onlineTime = onlineTime;
    this.signature = signature;
    this.tagGroup = tagGroup;
    this.vipTagView = vipTagView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChannelItemUsersRecommendBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the item's layout_ attributes give no layout params until some
    // parent supplies them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChannelItemUsersRecommendBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // When an item is inflated for a list, passing the list as parent with attachToParent false
    // gives it fitting layout params while leaving it detached. Passing true requires a non-null
    // parent, since addView is called on it.
    View root = inflater.inflate(R.layout.channel_item_users_recommend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChannelItemUsersRecommendBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its id, so any null result breaks out with id naming that view.
    // Later views are then not searched at all.
    missingId: {
      id = R.id.astro_tagview;
      TagView astroTagview = ViewBindings.findChildViewById(rootView, id);
      if (astroTagview == null) {
        break missingId;
      }

      id = R.id.avatar;
      RoundedImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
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

      id = R.id.online_time;
      TextView onlineTime = ViewBindings.findChildViewById(rootView, id);
      if (onlineTime == null) {
        break missingId;
      }

      id = R.id.signature;
      TextView signature = ViewBindings.findChildViewById(rootView, id);
      if (signature == null) {
        break missingId;
      }

      id = R.id.tag_group;
      NoTouchEventTagContainerLayout tagGroup = ViewBindings.findChildViewById(rootView, id);
      if (tagGroup == null) {
        break missingId;
      }

      id = R.id.vip_tagview;
      TagView vipTagview = ViewBindings.findChildViewById(rootView, id);
      if (vipTagview == null) {
        break missingId;
      }

      // Three TextViews and three TagViews share types, so these arguments must follow the
      // constructor's order exactly. A swap would still compile but store, say, the signature view
      // in onlineTime.
      return new ChannelItemUsersRecommendBinding((LinearLayout) rootView, astroTagview, avatar,
          genderAgeTagview, nickname, onlineTime, signature, tagGroup, vipTagview);
    }
    // Builds the exception message from the failed id's resource name; a missing avatar, for
    // example, is reported by its avatar entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
