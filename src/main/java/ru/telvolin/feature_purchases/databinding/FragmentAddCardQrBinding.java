/*
 * Gives typed access to the views of the add-card QR layout. inflate builds the view tree without
 * attaching it, adds it to the parent only when asked, and passes the root to bind. bind looks up
 * ten child ids in a fixed order and fails on the first one that is absent. Five of them (the two
 * hints, the refresh logo, the QR background and the refresh label) are only checked. The close
 * and refresh buttons, the QR image, the error text and the timer text are stored as fields beside
 * the root.
 */
package ru.telvolin.feature_purchases.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import atv.version.mts.R;

import ru.telvolin.mtstv.UtilKt;

public final class FragmentAddCardQrBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final ConstraintLayout btnRefresh;

  @NonNull
  public final ImageView qrImage;

  @NonNull
  public final TextView tvErrorMsg;

  @NonNull
  public final TextView tvTimer;

  public FragmentAddCardQrBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView btnClose,
      @NonNull ConstraintLayout btnRefresh, @NonNull ImageView qrImage,
      @NonNull TextView tvErrorMsg, @NonNull TextView tvTimer) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnRefresh = btnRefresh;
    this.qrImage = qrImage;
    this.tvErrorMsg = tvErrorMsg;
    this.tvTimer = tvTimer;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAddCardQrBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from attaching, so the call returns the layout's own root
    // rather than the parent, and that root is what bind needs.
    View root = inflater.inflate(R.layout.fragment_add_card_qr, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAddCardQrBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; the first missing one is reported by name.
    int id;
    // A failed lookup breaks out of this block with id still set to that view's id, so the lines
    // after it can name it; a full success returns from inside and never reaches them.
    missingId: {
      id = R.id.btnClose;
      ImageView btnClose = UtilKt.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btnRefresh;
      ConstraintLayout btnRefresh = UtilKt.findChildViewById(rootView, id);
      if (btnRefresh == null) {
        break missingId;
      }

      id = R.id.hintCardPay;
      TextView hintCardPay = UtilKt.findChildViewById(rootView, id);
      if (hintCardPay == null) {
        break missingId;
      }

      id = R.id.hintScanQr;
      TextView hintScanQr = UtilKt.findChildViewById(rootView, id);
      if (hintScanQr == null) {
        break missingId;
      }

      id = R.id.ivRefreshLogo;
      ImageView ivRefreshLogo = UtilKt.findChildViewById(rootView, id);
      if (ivRefreshLogo == null) {
        break missingId;
      }

      id = R.id.qrBackground;
      View qrBackground = UtilKt.findChildViewById(rootView, id);
      if (qrBackground == null) {
        break missingId;
      }

      id = R.id.qrImage;
      ImageView qrImage = UtilKt.findChildViewById(rootView, id);
      if (qrImage == null) {
        break missingId;
      }

      id = R.id.tvErrorMsg;
      TextView tvErrorMsg = UtilKt.findChildViewById(rootView, id);
      if (tvErrorMsg == null) {
        break missingId;
      }

      id = R.id.tvRefresh;
      TextView tvRefresh = UtilKt.findChildViewById(rootView, id);
      if (tvRefresh == null) {
        break missingId;
      }

      id = R.id.tvTimer;
      TextView tvTimer = UtilKt.findChildViewById(rootView, id);
      if (tvTimer == null) {
        break missingId;
      }

      // The root itself must be a ConstraintLayout; any other type throws ClassCastException here
      // even though every child was found.
      return new FragmentAddCardQrBinding((ConstraintLayout) rootView, btnClose, btnRefresh,
          qrImage, tvErrorMsg, tvTimer);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
