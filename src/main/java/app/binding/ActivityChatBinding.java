/*
 * Holds the views of activity_chat. bind looks up each required child by id and throws naming the
 * first missing one, and inflate creates the layout without a parent and then binds it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belvinex.library.chattoolbar.ChatToolBar;
import com.duoduo.sljy.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Holds the views of activity_chat (the chat screen); bind guarantees every field is non-null.
 */
public final class ActivityChatBinding implements ViewBinding {

  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final View bottomBar;

  @NonNull
  public final ChatToolBar chatToolbar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  /**
   * Placeholder under the list, inside a FrameLayout, that takes a bottom sheet's height.
   */
  @NonNull
  public final View sheetContainer;

  /**
   * Fields are only assigned here; the null checks happen in bind.
   */
  public ActivityChatBinding(@NonNull LinearLayout rootView, @NonNull View bottomBar,
      @NonNull ChatToolBar chatToolbar, @NonNull RecyclerView recyclerView,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull View sheetContainer) {
    this.rootView = rootView;
    this.bottomBar = bottomBar;
    this.chatToolbar = chatToolbar;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.sheetContainer = sheetContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChatBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root's layout_ attributes are not applied until it is added
    // somewhere.
    return bind(inflater.inflate(R.layout.activity_chat, null, false));
  }

  @NonNull
  public static ActivityChatBinding bind(@NonNull View rootView) {
    // id always holds the most recent lookup, so after a break it names the view that was missing.
    int id;
    missingId: {
      id = R.id.bottom_bar;
      View bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }
      id = R.id.chat_toolbar;
      ChatToolBar chatToolbar = ViewBindings.findChildViewById(rootView, id);
      if (chatToolbar == null) {
        break missingId;
      }
      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }
      id = R.id.refresh_layout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }
      id = R.id.sheet_container;
      View sheetContainer = ViewBindings.findChildViewById(rootView, id);
      if (sheetContainer == null) {
        break missingId;
      }
      // Throws ClassCastException if the root of the bound view is not a LinearLayout.
      return new ActivityChatBinding((LinearLayout) rootView, bottomBar, chatToolbar, recyclerView,
          refreshLayout, sheetContainer);
    }
    // getResourceName turns the numeric id into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
