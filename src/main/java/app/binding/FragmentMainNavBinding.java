/*
 * Holds typed references to the views of the R.layout.fragment_main_nav_04 layout so callers reach
 * them without repeated lookups. The two inflate overloads build the view tree and pass it to
 * bind. bind resolves each of the 26 required child views by id in a fixed order and feeds them to
 * the constructor. A missing view stops the process with a NullPointerException naming that id.
 * Every field is final and set once, so a binding describes one inflated tree for its whole life.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.duoduo.sljy.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.belvinex.itemview.ItemView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Implements ViewBinding so generic code can ask any binding for its root through getRoot without
 * knowing which layout it came from.
 */
public final class FragmentMainNavBinding implements ViewBinding {
  /**
   * The top view of the inflated tree, cast to LinearLayout in bind; every other field points at a
   * view found beneath it.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ItemView aboutView;

  @NonNull
  public final ItemView accountSecurityView;

  @NonNull
  public final CircleImageView avatarImg;

  @NonNull
  public final ItemView checkinTaskView;

  @NonNull
  public final LinearLayout fansNumLay;

  @NonNull
  public final TextView followNum;

  @NonNull
  public final LinearLayout followNumLay;

  @NonNull
  public final TextView followedNum;

  @NonNull
  public final TextView friendNum;

  @NonNull
  public final LinearLayout friendNumLay;

  /**
   * bind finds this view under the id help_feedback, which lacks the _view suffix that most of its
   * neighbours' ids carry.
   */
  @NonNull
  public final ItemView helpFeedbackView;

  @NonNull
  public final ItemView idcardVerifiedView;

  @NonNull
  public final RelativeLayout lay01;

  @NonNull
  public final ItemView memberCenterView;

  @NonNull
  public final ItemView myCoinView;

  @NonNull
  public final ItemView myCollectView;

  @NonNull
  public final ItemView myGiftView;

  @NonNull
  public final ItemView myWalletView;

  @NonNull
  public final TextView nickname;

  @NonNull
  public final TextView praiseNum;

  @NonNull
  public final LinearLayout praiseNumLay;

  /**
   * Found by id as a descendant of the root, unlike the gift bindings, where the refresh layout is
   * the root itself.
   */
  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final ItemView settingView;

  @NonNull
  public final ItemView stickerStoreView;

  @NonNull
  public final TextView vipTag;

  @NonNull
  public final ItemView visitorsView;

  /**
   * Stores the views exactly as passed and checks nothing; bind is the path that ensures each
   * argument was found, so code building a binding by hand must supply non-null views itself.
   */
  public FragmentMainNavBinding(@NonNull LinearLayout rootView,
      @NonNull ItemView aboutView, @NonNull ItemView accountSecurityView,
      @NonNull CircleImageView avatarImg, @NonNull ItemView checkinTaskView,
      @NonNull LinearLayout fansNumLay, @NonNull TextView followNum,
      @NonNull LinearLayout followNumLay, @NonNull TextView followedNum,
      @NonNull TextView friendNum, @NonNull LinearLayout friendNumLay,
      @NonNull ItemView helpFeedbackView,
      @NonNull ItemView idcardVerifiedView, @NonNull RelativeLayout lay01,
      @NonNull ItemView memberCenterView, @NonNull ItemView myCoinView,
      @NonNull ItemView myCollectView, @NonNull ItemView myGiftView,
      @NonNull ItemView myWalletView, @NonNull TextView nickname,
      @NonNull TextView praiseNum, @NonNull LinearLayout praiseNumLay,
      @NonNull SmartRefreshLayout refreshLayout,
      @NonNull ItemView settingView, @NonNull ItemView stickerStoreView,
      @NonNull TextView vipTag, @NonNull ItemView visitorsView) {
    this.rootView = rootView;
    this.aboutView = aboutView;
    this.accountSecurityView = accountSecurityView;
    this.avatarImg = avatarImg;
    this.checkinTaskView = checkinTaskView;
    this.fansNumLay = fansNumLay;
    this.followNum = followNum;
    this.followNumLay = followNumLay;
    this.followedNum = followedNum;
    this.friendNum = friendNum;
    this.friendNumLay = friendNumLay;
    this.helpFeedbackView = helpFeedbackView;
    this.idcardVerifiedView = idcardVerifiedView;
    this.lay01 = lay01;
    this.memberCenterView = memberCenterView;
    this.myCoinView = myCoinView;
    this.myCollectView = myCollectView;
    this.myGiftView = myGiftView;
    this.myWalletView = myWalletView;
    this.nickname = nickname;
    this.praiseNum = praiseNum;
    this.praiseNumLay = praiseNumLay;
    this.refreshLayout = refreshLayout;
    this.settingView = settingView;
    this.stickerStoreView = stickerStoreView;
    this.vipTag = vipTag;
    this.visitorsView = visitorsView;
  }

  /**
   * Returns the same LinearLayout that bind cast, which is the view to place into a window or
   * container.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_* attributes are not resolved against any
   * container and the tree is left detached.
   */
  @NonNull
  public static FragmentMainNavBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMainNavBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attach is false lets the root take layout params from parent without
    // being added yet; attaching is left to the check below, and attachToParent true requires a
    // non-null parent because addView is called on it directly.
    View root = inflater.inflate(R.layout.fragment_main_nav_04, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so if a view is missing the exception is thrown after the root
    // has already been added to parent.
    return bind(root);
  }

  /**
   * Works on any already inflated tree, as long as its root is a LinearLayout and all 26 ids exist
   * below it; a root of another type fails with ClassCastException at the constructor call, not
   * with a NullPointerException.
   */
  @NonNull
  public static FragmentMainNavBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each step writes id before its lookup, so a break leaves id naming the view that was not
    // found. For example, if about_view, account_security_view and avatarImg are present but
    // checkin_task_view is absent, the fourth check breaks with id equal to
    // R.id.checkin_task_view, the error names that id, and later views are never searched.
    missingId: {
      id = R.id.about_view;
      // ViewBindings.findChildViewById searches the descendants of rootView, so the root itself
      // never matches one of these ids.
      ItemView aboutView = ViewBindings.findChildViewById(rootView, id);
      if (aboutView == null) {
        break missingId;
      }

      id = R.id.account_security_view;
      ItemView accountSecurityView = ViewBindings.findChildViewById(rootView, id);
      if (accountSecurityView == null) {
        break missingId;
      }

      id = R.id.avatarImg;
      CircleImageView avatarImg = ViewBindings.findChildViewById(rootView, id);
      if (avatarImg == null) {
        break missingId;
      }

      id = R.id.checkin_task_view;
      ItemView checkinTaskView = ViewBindings.findChildViewById(rootView, id);
      if (checkinTaskView == null) {
        break missingId;
      }

      id = R.id.fans_num_lay;
      LinearLayout fansNumLay = ViewBindings.findChildViewById(rootView, id);
      if (fansNumLay == null) {
        break missingId;
      }

      id = R.id.follow_num;
      TextView followNum = ViewBindings.findChildViewById(rootView, id);
      if (followNum == null) {
        break missingId;
      }

      id = R.id.follow_num_lay;
      LinearLayout followNumLay = ViewBindings.findChildViewById(rootView, id);
      if (followNumLay == null) {
        break missingId;
      }

      id = R.id.followed_num;
      TextView followedNum = ViewBindings.findChildViewById(rootView, id);
      if (followedNum == null) {
        break missingId;
      }

      id = R.id.friend_num;
      TextView friendNum = ViewBindings.findChildViewById(rootView, id);
      if (friendNum == null) {
        break missingId;
      }

      id = R.id.friend_num_lay;
      LinearLayout friendNumLay = ViewBindings.findChildViewById(rootView, id);
      if (friendNumLay == null) {
        break missingId;
      }

      id = R.id.help_feedback;
      ItemView helpFeedbackView = ViewBindings.findChildViewById(rootView, id);
      if (helpFeedbackView == null) {
        break missingId;
      }

      id = R.id.idcard_verified_view;
      ItemView idcardVerifiedView = ViewBindings.findChildViewById(rootView, id);
      if (idcardVerifiedView == null) {
        break missingId;
      }

      id = R.id.lay_01;
      RelativeLayout lay01 = ViewBindings.findChildViewById(rootView, id);
      if (lay01 == null) {
        break missingId;
      }

      id = R.id.member_center_view;
      ItemView memberCenterView = ViewBindings.findChildViewById(rootView, id);
      if (memberCenterView == null) {
        break missingId;
      }

      id = R.id.my_coin_view;
      ItemView myCoinView = ViewBindings.findChildViewById(rootView, id);
      if (myCoinView == null) {
        break missingId;
      }

      id = R.id.my_collect_view;
      ItemView myCollectView = ViewBindings.findChildViewById(rootView, id);
      if (myCollectView == null) {
        break missingId;
      }

      id = R.id.my_gift_view;
      ItemView myGiftView = ViewBindings.findChildViewById(rootView, id);
      if (myGiftView == null) {
        break missingId;
      }

      id = R.id.my_wallet_view;
      ItemView myWalletView = ViewBindings.findChildViewById(rootView, id);
      if (myWalletView == null) {
        break missingId;
      }

      id = R.id.nickname;
      TextView nickname = ViewBindings.findChildViewById(rootView, id);
      if (nickname == null) {
        break missingId;
      }

      id = R.id.praise_num;
      TextView praiseNum = ViewBindings.findChildViewById(rootView, id);
      if (praiseNum == null) {
        break missingId;
      }

      id = R.id.praise_num_lay;
      LinearLayout praiseNumLay = ViewBindings.findChildViewById(rootView, id);
      if (praiseNumLay == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.setting_view;
      ItemView settingView = ViewBindings.findChildViewById(rootView, id);
      if (settingView == null) {
        break missingId;
      }

      id = R.id.sticker_store_view;
      ItemView stickerStoreView = ViewBindings.findChildViewById(rootView, id);
      if (stickerStoreView == null) {
        break missingId;
      }

      id = R.id.vip_tag;
      TextView vipTag = ViewBindings.findChildViewById(rootView, id);
      if (vipTag == null) {
        break missingId;
      }

      id = R.id.visitors_view;
      ItemView visitorsView = ViewBindings.findChildViewById(rootView, id);
      if (visitorsView == null) {
        break missingId;
      }

      // Reached only when all 26 lookups returned non-null views.
      return new FragmentMainNavBinding((LinearLayout) rootView, aboutView, accountSecurityView,
          avatarImg, checkinTaskView, fansNumLay, followNum, followNumLay, followedNum, friendNum,
          friendNumLay, helpFeedbackView, idcardVerifiedView, lay01, memberCenterView, myCoinView,
          myCollectView, myGiftView, myWalletView, nickname, praiseNum, praiseNumLay, refreshLayout,
          settingView, stickerStoreView, vipTag, visitorsView);
    }
    // getResourceName turns the numeric id into its package:type/entry resource name, so the
    // message shows a readable name instead of a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means a caller never receives a binding with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
