/*
 * Gives typed access to the premium purchase success layout. inflate builds it without attaching,
 * adds it to the parent on request and hands the root to bind. bind requires six child ids in
 * order: the continue and info buttons, the button container, the preview, the hint and the thanks
 * text. It throws a NullPointerException naming the first one that is absent. Only the two buttons
 * and the hint are stored next to the root.
 */
package ru.telvolin.feature_purchases.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import atv.version.mts.R;

import ru.telvolin.mtstv.UtilKt;

public final class FragmentPurchaseSuccessPremBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Button btnContinue;

  @NonNull
  public final Button btnInfo;

  @NonNull
  public final TextView tvHint;

  public FragmentPurchaseSuccessPremBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnContinue, @NonNull Button btnInfo, @NonNull TextView tvHint) {
    this.rootView = rootView;
    this.btnContinue = btnContinue;
    this.btnInfo = btnInfo;
    this.tvHint = tvHint;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPurchaseSuccessPremBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the next step so that inflate returns the layout root, not the parent.
    View root = inflater.inflate(R.layout.fragment_purchase_success_prem, parent, false);
    // A true attachToParent with a null parent makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPurchaseSuccessPremBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; the first missing one is reported by name.
    int id;
    // Any failed lookup exits the block with id still naming that view.
    missingId: {
      id = R.id.btnContinue;
      Button btnContinue = UtilKt.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.btnInfo;
      Button btnInfo = UtilKt.findChildViewById(rootView, id);
      if (btnInfo == null) {
        break missingId;
      }

      id = R.id.containerButtons;
      LinearLayout containerButtons = UtilKt.findChildViewById(rootView, id);
      if (containerButtons == null) {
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

      // The root must be a ConstraintLayout, or the cast throws ClassCastException.
      return new FragmentPurchaseSuccessPremBinding((ConstraintLayout) rootView, btnContinue,
          btnInfo, tvHint);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
