/*
 * Binds the subscription-purchase layout, whose root is a LinearLayout, to fields for its confirm
 * button, description text and header. bind checks four ids in order. It keeps three of them and
 * only confirms that the actions area exists, and it throws with the first missing view's resource
 * name. inflate builds the tree and passes it to bind.
 */
package ru.telvolin.mtstv.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import atv.version.mts.R;

import ru.telvolin.mtstv.UtilKt;

public final class FragmentPurchaseSubscriptionBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView btnConfirm;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final TextView headerName;

  public FragmentPurchaseSubscriptionBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnConfirm, @NonNull TextView descriptionText,
      @NonNull TextView headerName) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.descriptionText = descriptionText;
    this.headerName = headerName;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPurchaseSubscriptionBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout parameters. When attachToParent is true the view is
    // added afterwards, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_purchase_subscription, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPurchaseSubscriptionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.actionsArea;
      // actionsArea must be present and must be a LinearLayout, but it is dropped once checked.
      LinearLayout actionsArea = UtilKt.findChildViewById(rootView, id);
      if (actionsArea == null) {
        break missingId;
      }

      id = R.id.btnConfirm;
      TextView btnConfirm = UtilKt.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.descriptionText;
      TextView descriptionText = UtilKt.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.headerName;
      TextView headerName = UtilKt.findChildViewById(rootView, id);
      if (headerName == null) {
        break missingId;
      }

      // The root cast fails with ClassCastException if the tree's top view is not a LinearLayout.
      return new FragmentPurchaseSubscriptionBinding((LinearLayout) rootView, btnConfirm,
          descriptionText, headerName);
    }
    // The id still holds the value set just before the failed lookup, so the message names exactly
    // that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
