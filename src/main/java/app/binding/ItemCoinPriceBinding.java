/*
 * Binds the item_coin_price layout: a content LinearLayout, the number, price and tagDesc text
 * views, and root, which is the same object as rootView. inflate hands the new tree to bind. bind
 * resolves the first three children, takes root from a cast, then resolves tagDesc, and throws
 * naming the first missing id.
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

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemCoinPriceBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout contentLay;

  @NonNull
  public final TextView number;

  @NonNull
  public final TextView price;

  /**
   * Refers to the same view as rootView; bind sets both from the one root object.
   */
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final TextView tagDesc;

  public ItemCoinPriceBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout contentLay, @NonNull TextView number,
      @NonNull TextView price, @NonNull LinearLayout root,
      @NonNull TextView tagDesc) {
    this.rootView = rootView;
    this.contentLay = contentLay;
    this.number = number;
    this.price = price;
    this.root = root;
    this.tagDesc = tagDesc;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCoinPriceBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCoinPriceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent gives the root its layout params, while the flag below decides attachment.
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_coin_price, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCoinPriceBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.content_lay;
      LinearLayout contentLay = ViewBindings.findChildViewById(rootView, id);
      if (contentLay == null) {
        break missingId;
      }

      id = R.id.number;
      TextView number = ViewBindings.findChildViewById(rootView, id);
      if (number == null) {
        break missingId;
      }

      id = R.id.price;
      TextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      // The root is taken by cast rather than lookup, because findChildViewById skips rootView
      // itself. A root that is not a LinearLayout throws ClassCastException here.
      LinearLayout root = (LinearLayout) rootView;

      id = R.id.tag_desc;
      TextView tagDesc = ViewBindings.findChildViewById(rootView, id);
      if (tagDesc == null) {
        break missingId;
      }

      return new ItemCoinPriceBinding((LinearLayout) rootView, contentLay, number, price, root,
          tagDesc);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
