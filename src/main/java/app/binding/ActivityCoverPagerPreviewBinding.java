/*
 * Holds typed references to the views of the cover pager preview layout: a FrameLayout root with a
 * bottom LinearLayout, a FancyButton, a toolbar with its title TextView, and a HackyViewPager. A
 * caller gets an instance in one of two ways. inflate builds the layout and hands it to bind, or
 * bind is called directly on a view tree inflated elsewhere. bind looks up every child by id and
 * either returns a binding with all five views set or throws.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.duoduo.sljy.R;
import com.github.chrisbanes.photoview.HackyViewPager;
import com.google.android.material.appbar.MaterialToolbar;

import mehdi.sakout.fancybuttons.FancyButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityCoverPagerPreviewBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final LinearLayout bottomLay;

  @NonNull
  public final FancyButton settingCover;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TextView toolbarTitle;

  @NonNull
  public final HackyViewPager viewPager;

  public ActivityCoverPagerPreviewBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout bottomLay, @NonNull FancyButton settingCover,
      @NonNull MaterialToolbar toolbar, @NonNull TextView toolbarTitle,
      @NonNull HackyViewPager viewPager) {
    this.rootView = rootView;
    this.bottomLay = bottomLay;
    this.settingCover = settingCover;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCoverPagerPreviewBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not turned into layout params, and nothing
    // is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCoverPagerPreviewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // parent is passed with attachToRoot false so the inflater can build layout params that suit
    // that parent, and attaching is left to the next step. When attachToParent is true, parent
    // must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_cover_pager_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCoverPagerPreviewBinding bind(@NonNull View rootView) {
    int id;
    // Each step writes id before its lookup. When a lookup returns null, the break leaves the
    // block with id still naming the missing view. Lookups run in this fixed order, so only the
    // first missing view is reported.
    missingId: {
      id = R.id.bottom_lay;
      LinearLayout bottomLay = ViewBindings.findChildViewById(rootView, id);
      if (bottomLay == null) {
        break missingId;
      }

      id = R.id.setting_cover;
      FancyButton settingCover = ViewBindings.findChildViewById(rootView, id);
      if (settingCover == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      id = R.id.view_pager;
      HackyViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The cast requires the bound tree's root to be a FrameLayout; any other root type fails
      // here with ClassCastException.
      return new ActivityCoverPagerPreviewBinding((FrameLayout) rootView, bottomLay, settingCover,
          toolbar, toolbarTitle, viewPager);
    }
    // getResourceName turns the numeric id into its readable package:id/entry form for the
    // message; a missing pager, for example, is reported by its view_pager entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
