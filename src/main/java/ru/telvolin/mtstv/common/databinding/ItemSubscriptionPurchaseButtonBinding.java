/*
 * Binds the item_subscription_purchase_button layout, a RelativeLayout root with one text view.
 * inflate creates the layout, adds it to parent when asked, and calls bind. bind requires btnText
 * to exist and stores the root twice, as rootView and as item.
 */
package ru.telvolin.mtstv.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import atv.version.mts.R;

import ru.telvolin.mtstv.UtilKt;

public final class ItemSubscriptionPurchaseButtonBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextView btnText;

  /**
   * Same object as rootView; bind casts the root once for each field.
   */
  @NonNull
  public final RelativeLayout item;

  public ItemSubscriptionPurchaseButtonBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView btnText, @NonNull RelativeLayout item) {
    this.rootView = rootView;
    this.btnText = btnText;
    this.item = item;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSubscriptionPurchaseButtonBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false gives the root layout params for parent without
    // adding it; parent must be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.item_subscription_purchase_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSubscriptionPurchaseButtonBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btnText;
      TextView btnText = (TextView) UtilKt.findChildViewById(rootView, id);
      if (btnText == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout throws ClassCastException here, after btnText was
      // found.
      RelativeLayout item = (RelativeLayout) rootView;

      return new ItemSubscriptionPurchaseButtonBinding((RelativeLayout) rootView, btnText, item);
    }
    // btnText is the only lookup, so this message can only name that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
