/*
 * Binds the view_purchase_products_group layout, whose root is a FrameLayout, to fields for the
 * purchase button and label, selection mark, charge, name, current and old price, and tips.
 * inflate creates the view tree and hands it to bind. bind resolves every required child ID in
 * sequence, stops at the first one that is not found and throws for it, or else builds the holder.
 * Every field of a returned holder is therefore non-null.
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

public final class ViewPurchaseProductsGroupBinding implements ViewBinding {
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

  public ViewPurchaseProductsGroupBinding(@NonNull FrameLayout rootView,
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
  public static ViewPurchaseProductsGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater receives parent only to compute layout params for the new root, not to attach
    // it. Attaching is done by addView when requested, so the view handed to bind is always the
    // group layout root. When attachToParent is true, parent has to be non-null or addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.view_purchase_products_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPurchaseProductsGroupBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block turns any failed lookup into a single jump to the error path, with id
    // naming the failing view. For example, if all lookups up to tvOldPrice succeed and tvPrice
    // gives null, id equals R.id.tvPrice at the throw, and none of the lookups after it run.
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

      id = R.id.tvPriceBegin;
      TextView tvPriceBegin = UtilKt.findChildViewById(rootView, id);
      if (tvPriceBegin == null) {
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

      // Only reached when every lookup above returned a view. The root must be a FrameLayout,
      // otherwise the cast throws ClassCastException.
      return new ViewPurchaseProductsGroupBinding((FrameLayout) rootView, btnPurchase, ivSelected,
          tvCharge, tvName, tvOldPrice, tvPrice, tvPurchase, tvTips);
    }
    // getResourceName gives the readable package:type/entry form of id, which becomes part of the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
