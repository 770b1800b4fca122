/*
 * Collects the views of one subscription product card from the
 * view_purchase_group_subscription_product layout, whose root is a FrameLayout. The card has a
 * purchase button and its label, a selection mark, current and old price, subscription period with
 * its price, and a tips line. inflate creates the tree and passes it to bind. bind also accepts an
 * existing tree, checks the required child IDs in a fixed order, and either returns a holder with
 * all views filled or throws.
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

public final class ViewPurchaseGroupSubscriptionProductBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FrameLayout btnPurchase;

  @NonNull
  public final ImageView ivSelected;

  @NonNull
  public final TextView tvOldPrice;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvPurchase;

  @NonNull
  public final TextView tvSubsPeriod;

  @NonNull
  public final TextView tvSubsPeriodPrice;

  @NonNull
  public final TextView tvTips;

  public ViewPurchaseGroupSubscriptionProductBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout btnPurchase, @NonNull ImageView ivSelected,
      @NonNull TextView tvOldPrice, @NonNull TextView tvPrice, @NonNull TextView tvPurchase,
      @NonNull TextView tvSubsPeriod, @NonNull TextView tvSubsPeriodPrice,
      @NonNull TextView tvTips) {
    this.rootView = rootView;
    this.btnPurchase = btnPurchase;
    this.ivSelected = ivSelected;
    this.tvOldPrice = tvOldPrice;
    this.tvPrice = tvPrice;
    this.tvPurchase = tvPurchase;
    this.tvSubsPeriod = tvSubsPeriod;
    this.tvSubsPeriodPrice = tvSubsPeriodPrice;
    this.tvTips = tvTips;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPurchaseGroupSubscriptionProductBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false still uses parent to build layout params for the root.
    // The optional addView then keeps the returned view as the card root rather than the parent. A
    // true attachToParent with a null parent fails with NullPointerException at addView.
    View root = inflater.inflate(R.layout.view_purchase_group_subscription_product, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPurchaseGroupSubscriptionProductBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of the labeled block with id still pointing at that view. For
    // example, if btnPurchase and the next lookups succeed but tvPrice gives null, id is
    // R.id.tvPrice when control reaches the throw below. Views after it are not looked up.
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

      id = R.id.tvSubsPeriod;
      TextView tvSubsPeriod = UtilKt.findChildViewById(rootView, id);
      if (tvSubsPeriod == null) {
        break missingId;
      }

      id = R.id.tvSubsPeriodPrice;
      TextView tvSubsPeriodPrice = UtilKt.findChildViewById(rootView, id);
      if (tvSubsPeriodPrice == null) {
        break missingId;
      }

      id = R.id.tvTips;
      TextView tvTips = UtilKt.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      // Reached only after every lookup above returned non-null. The root must be a FrameLayout,
      // or the cast throws ClassCastException.
      return new ViewPurchaseGroupSubscriptionProductBinding((FrameLayout) rootView, btnPurchase,
          ivSelected, tvOldPrice, tvPrice, tvPurchase, tvSubsPeriod, tvSubsPeriodPrice, tvTips);
    }
    // getResourceName turns the numeric ID into its package:type/entry name, so the exception
    // message names the missing view rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
