/*
 * Binds the item_purchase layout, a ConstraintLayout root with a switch, price texts, an icon and
 * a description container, into typed fields. inflate creates the layout against an optional
 * parent and hands its root to bind. bind looks up seven child ids in order and either returns the
 * binding or throws a NullPointerException naming the first id it could not find.
 */
package ru.telvolin.mtstv.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import atv.version.mts.R;

import ru.telvolin.mtstv.UtilKt;

public final class ItemPurchaseBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * A platform android.widget.Switch, so bind casts the found view to that class.
   */
  @NonNull
  public final Switch actionSwitch;

  @NonNull
  public final TextView headerName;

  @NonNull
  public final ImageView iconForward;

  @NonNull
  public final TextView oldPrice;

  @NonNull
  public final TextView price;

  @NonNull
  public final LinearLayout purchaseDescription;

  @NonNull
  public final TextView rentTime;

  public ItemPurchaseBinding(@NonNull ConstraintLayout rootView, @NonNull Switch actionSwitch,
      @NonNull TextView headerName, @NonNull ImageView iconForward, @NonNull TextView oldPrice,
      @NonNull TextView price, @NonNull LinearLayout purchaseDescription,
      @NonNull TextView rentTime) {
    this.rootView = rootView;
    this.actionSwitch = actionSwitch;
    this.headerName = headerName;
    this.iconForward = iconForward;
    this.oldPrice = oldPrice;
    this.price = price;
    this.purchaseDescription = purchaseDescription;
    this.rentTime = rentTime;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPurchaseBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater give the root layout params for
    // parent without adding it; adding happens only on request below.
    View root = inflater.inflate(R.layout.item_purchase, parent, false);
    // With attachToParent true, parent must be non-null or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPurchaseBinding bind(@NonNull View rootView) {
    // id records the lookup in progress so the error after the block can name it.
    int id;
    missingId: {
      id = R.id.actionSwitch;
      Switch actionSwitch = (Switch) UtilKt.findChildViewById(rootView, id);
      if (actionSwitch == null) {
        break missingId;
      }

      id = R.id.headerName;
      TextView headerName = (TextView) UtilKt.findChildViewById(rootView, id);
      if (headerName == null) {
        break missingId;
      }

      id = R.id.iconForward;
      ImageView iconForward = (ImageView) UtilKt.findChildViewById(rootView, id);
      if (iconForward == null) {
        break missingId;
      }

      // The root is cast only after three children were found, so a root that is not a
      // ConstraintLayout throws ClassCastException at this point rather than at the start.
      ConstraintLayout itemPurchase = (ConstraintLayout) rootView;

      id = R.id.oldPrice;
      TextView oldPrice = (TextView) UtilKt.findChildViewById(rootView, id);
      if (oldPrice == null) {
        break missingId;
      }

      id = R.id.price;
      TextView price = (TextView) UtilKt.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = R.id.purchaseDescription;
      LinearLayout purchaseDescription = (LinearLayout) UtilKt.findChildViewById(rootView, id);
      if (purchaseDescription == null) {
        break missingId;
      }

      id = R.id.rentTime;
      TextView rentTime = (TextView) UtilKt.findChildViewById(rootView, id);
      if (rentTime == null) {
        break missingId;
      }

      // itemPurchase is the cast root view and becomes the binding's rootView.
      return new ItemPurchaseBinding(itemPurchase, actionSwitch, headerName,
          iconForward, oldPrice, price, purchaseDescription, rentTime);
    }
    // Reports the first id, in lookup order, that had no view; for example, a layout lacking both
    // price and rentTime is reported as missing price.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
