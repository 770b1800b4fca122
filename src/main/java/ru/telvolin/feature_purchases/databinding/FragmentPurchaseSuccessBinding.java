/*
 * Gives typed access to the purchase success layout. inflate builds it unattached, adds it to the
 * parent on request and calls bind, which requires the continue button, preview image, hint text
 * and thanks text in that order. Only the continue button and the hint are kept as fields; the
 * preview and thanks views must exist but are not stored.
 */
package ru.telvolin.feature_purchases.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import atv.version.mts.R;

import ru.telvolin.mtstv.UtilKt;

public final class FragmentPurchaseSuccessBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Button btnContinue;

  @NonNull
  public final TextView tvHint;

  /**
   * Takes the root as its last argument, not its first; bind passes its arguments in that order.
   */
  public FragmentPurchaseSuccessBinding(@NonNull Button btnContinue, @NonNull TextView tvHint,
      @NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
    this.btnContinue = btnContinue;
    this.tvHint = tvHint;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPurchaseSuccessBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_purchase_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPurchaseSuccessBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; the first missing one is reported by name.
    int id;
    // Breaking out leaves id on the failed view, which the lines after the block name in the
    // exception.
    missingId: {
      id = R.id.btnContinue;
      Button btnContinue = UtilKt.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.preview;
      ImageView preview = UtilKt.findChildViewById(rootView, id);
      if (preview == null) {
        break missingId;
      }

      id = R.id.tvHint;
      TextView tvHint = UtilKt.findChildViewById(rootView, id);
      if (tvHint == null) {
        break missingId;
      }

      id = R.id.tvThanks;
      TextView tvThanks = UtilKt.findChildViewById(rootView, id);
      if (tvThanks == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new FragmentPurchaseSuccessBinding(btnContinue, tvHint, (ConstraintLayout) rootView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
