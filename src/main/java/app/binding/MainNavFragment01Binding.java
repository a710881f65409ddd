/*
 * Holds the tab indicator, toolbar and view pager of fragment_main_nav_01. The constructor is
 * private, so instances come only from bind, which inflate calls after creating the layout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;
import com.belvinex.shejiao.R;
import com.google.android.material.appbar.MaterialToolbar;
import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Holds the views of fragment_main_nav_01; bind throws when one of them is missing.
 */
public final class MainNavFragment01Binding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final MagicIndicator tabIndicator;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final ViewPager viewPager;

  private MainNavFragment01Binding(@NonNull LinearLayout rootView, @NonNull MagicIndicator tabIndicator, @NonNull MaterialToolbar toolbar, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.tabIndicator = tabIndicator;
    this.toolbar = toolbar;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainNavFragment01Binding inflate(@NonNull LayoutInflater inflater) {
    // The no-parent overload neither attaches the view nor applies any parent layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainNavFragment01Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_main_nav_01, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainNavFragment01Binding bind(@NonNull View rootView) {
    // id records the last lookup so the error names the first missing view, in the order
    // indicator, toolbar, pager.
    int id;
    missingId: {
      id = R.id.tab_indicator;
      MagicIndicator tabIndicator = ViewBindings.findChildViewById(rootView, id);
      if (tabIndicator == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // All lookups succeeded; the root must be a LinearLayout.
      return new MainNavFragment01Binding((LinearLayout) rootView, tabIndicator, toolbar, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
