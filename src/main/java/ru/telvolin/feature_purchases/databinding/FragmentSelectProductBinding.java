/*
 * Gives typed access to the product selection layout, whose root is an
 * AdvancedFocusConstraintLayout. inflate builds the tree without attaching, adds it to the parent
 * on request and passes the root to bind. bind looks up ten child ids in a fixed order and throws
 * a NullPointerException naming the first one that is absent. Every checked view is also stored:
 * the close button, three PurchaseOptionView options (cashback, payment method, promo code), their
 * container, the product list and four text views.
 */
package ru.telvolin.feature_purchases.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import atv.version.mts.R;

import ru.telvolin.feature_purchases.ui.select_product.views.PurchaseOptionView;
import ru.telvolin.mtstv.UtilKt;
import ru.telvolin.mtstv.common.utils.viewgroups.AdvancedFocusConstraintLayout;

public final class FragmentSelectProductBinding implements ViewBinding {
  @NonNull
  public final AdvancedFocusConstraintLayout rootView;

  @NonNull
  public final ImageButton btnClose;

  @NonNull
  public final PurchaseOptionView cashback;

  @NonNull
  public final ConstraintLayout containerOptions;

  @NonNull
  public final PurchaseOptionView paymentMethod;

  @NonNull
  public final PurchaseOptionView promocode;

  @NonNull
  public final RecyclerView rvProducts;

  @NonNull
  public final TextView tvProductName;

  @NonNull
  public final TextView tvSeasonNumber;

  @NonNull
  public final TextView tvSelectProduct;

  @NonNull
  public final TextView tvTerms;

  /**
   * Stores the eleven references as given without checking them; bind is the path that verifies
   * each one.
   */
  public FragmentSelectProductBinding(@NonNull AdvancedFocusConstraintLayout rootView,
      @NonNull ImageButton btnClose, @NonNull PurchaseOptionView cashback,
      @NonNull ConstraintLayout containerOptions, @NonNull PurchaseOptionView paymentMethod,
      @NonNull PurchaseOptionView promocode, @NonNull RecyclerView rvProducts,
      @NonNull TextView tvProductName, @NonNull TextView tvSeasonNumber,
      @NonNull TextView tvSelectProduct, @NonNull TextView tvTerms) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.cashback = cashback;
    this.containerOptions = containerOptions;
    this.paymentMethod = paymentMethod;
    this.promocode = promocode;
    this.rvProducts = rvProducts;
    this.tvProductName = tvProductName;
    this.tvSeasonNumber = tvSeasonNumber;
    this.tvSelectProduct = tvSelectProduct;
    this.tvTerms = tvTerms;
  }

  @Override
  @NonNull
  public final AdvancedFocusConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSelectProductBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout root rather than the parent, and bind then
    // searches that root.
    View root = inflater.inflate(R.layout.fragment_select_product, parent, false);
    // parent must be non-null here, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSelectProductBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; the first missing one is reported by name.
    int id;
    // A failed lookup breaks out of this block with id still holding that view's id; only a full
    // pass returns from inside it.
    missingId: {
      id = R.id.btnClose;
      ImageButton btnClose = UtilKt.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      // cashback, paymentMethod and promocode are all typed PurchaseOptionView, so a view found
      // under one of these ids with another type throws ClassCastException at its assignment.
      id = R.id.cashback;
      PurchaseOptionView cashback = UtilKt.findChildViewById(rootView, id);
      if (cashback == null) {
        break missingId;
      }

      id = R.id.containerOptions;
      ConstraintLayout containerOptions = UtilKt.findChildViewById(rootView, id);
      if (containerOptions == null) {
        break missingId;
      }

      id = R.id.paymentMethod;
      PurchaseOptionView paymentMethod = UtilKt.findChildViewById(rootView, id);
      if (paymentMethod == null) {
        break missingId;
      }

      id = R.id.promocode;
      PurchaseOptionView promocode = UtilKt.findChildViewById(rootView, id);
      if (promocode == null) {
        break missingId;
      }

      id = R.id.rvProducts;
      RecyclerView rvProducts = UtilKt.findChildViewById(rootView, id);
      if (rvProducts == null) {
        break missingId;
      }

      id = R.id.tvProductName;
      TextView tvProductName = UtilKt.findChildViewById(rootView, id);
      if (tvProductName == null) {
        break missingId;
      }

      id = R.id.tvSeasonNumber;
      TextView tvSeasonNumber = UtilKt.findChildViewById(rootView, id);
      if (tvSeasonNumber == null) {
        break missingId;
      }

      id = R.id.tvSelectProduct;
      TextView tvSelectProduct = UtilKt.findChildViewById(rootView, id);
      if (tvSelectProduct == null) {
        break missingId;
      }

      id = R.id.tvTerms;
      TextView tvTerms = UtilKt.findChildViewById(rootView, id);
      if (tvTerms == null) {
        break missingId;
      }

      // The root must be an AdvancedFocusConstraintLayout, or the cast throws ClassCastException.
      return new FragmentSelectProductBinding((AdvancedFocusConstraintLayout) rootView, btnClose,
          cashback, containerOptions, paymentMethod, promocode, rvProducts, tvProductName,
          tvSeasonNumber, tvSelectProduct, tvTerms);
    }
    // Resolves the id left by the failed check into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
