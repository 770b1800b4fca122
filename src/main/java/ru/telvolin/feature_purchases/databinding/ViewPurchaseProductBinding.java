/*
 * Maps the view_purchase_product layout, whose root is a FrameLayout, to fields for its purchase
 * button and label, selection mark, charge, name, current and old price, and tips. Callers get a
 * holder either from inflate, which creates the views and then calls bind, or from bind on a tree
 * they already have. bind checks the required IDs one after another and returns only when all of
 * them resolve. Otherwise it throws a NullPointerException naming the first missing ID.
 */
package ru.telvolin.feature_purchases.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import atv.version.mts.R;

import ru.telvolin.mtstv.UtilKt;

public final class ViewPurchaseProductBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FrameLayout btnPurchase;

  @NonNull
  public final ImageView ivSelected;

  @NonNull
  public final TextView tvCharge;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvOldPrice;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvPurchase;

  @NonNull
  public final TextView tvTips;

  public ViewPurchaseProductBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout btnPurchase, @NonNull ImageView ivSelected,
      @NonNull TextView tvCharge, @NonNull TextView tvName, @NonNull TextView tvOldPrice,
      @NonNull TextView tvPrice, @NonNull TextView tvPurchase, @NonNull TextView tvTips) {
    this.rootView = rootView;
    this.btnPurchase = btnPurchase;
    this.ivSelected = ivSelected;
    this.tvCharge = tvCharge;
    this.tvName = tvName;
    this.tvOldPrice = tvOldPrice;
    this.tvPrice = tvPrice;
    this.tvPurchase = tvPurchase;
    this.tvTips = tvTips;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPurchaseProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater derive the root's layout params
    // while returning the product layout root. The addView below is the only attaching step. With
    // attachToParent true, a null parent makes addView throw NullPointerException.
    View root = inflater.inflate(R.layout.view_purchase_product, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPurchaseProductBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned just before each lookup so the code after the block knows which view was
    // missing. For example, a layout without tvCharge passes the first lookups, breaks with id
    // equal to R.id.tvCharge, and never looks up tvName or later views.
    missingId: {
      id = R.id.btnPurchase;
      FrameLayout btnPurchase = UtilKt.findChildViewById(rootView, id);
      if (btnPurchase == null) {
        break missingId;
      }

      id = R.id.containerProductInfo;
      ConstraintLayout containerProductInfo = UtilKt.findChildViewById(rootView, id);
      if (containerProductInfo == null) {
        break missingId;
      }

      id = R.id.ivSelected;
      ImageView ivSelected = UtilKt.findChildViewById(rootView, id);
      if (ivSelected == null) {
        break missingId;
      }

      id = R.id.tvCharge;
      TextView tvCharge = UtilKt.findChildViewById(rootView, id);
      if (tvCharge == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = UtilKt.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvOldPrice;
      TextView tvOldPrice = UtilKt.findChildViewById(rootView, id);
      if (tvOldPrice == null) {
        break missingId;
      }

      id = R.id.tvPrice;
      TextView tvPrice = UtilKt.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tvPurchase;
      TextView tvPurchase = UtilKt.findChildViewById(rootView, id);
      if (tvPurchase == null) {
        break missingId;
      }

      id = R.id.tvTips;
      TextView tvTips = UtilKt.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      // Runs only when every lookup succeeded. A root that is not a FrameLayout makes the cast
      // throw ClassCastException.
      return new ViewPurchaseProductBinding((FrameLayout) rootView, btnPurchase, ivSelected,
          tvCharge, tvName, tvOldPrice, tvPrice, tvPurchase, tvTips);
    }
    // The numeric ID is resolved to its package:type/entry name so the exception states which view
    // the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
