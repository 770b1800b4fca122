/*
 * Gives typed access to the views of the purchase confirmation layout: a FrameLayout root with
 * back, confirm and decline controls, an action group, a loader and four text views. inflate
 * builds the tree unattached, adds it to the parent only on request, then calls bind. bind checks
 * eleven child ids in a fixed order and stops at the first one absent, throwing a
 * NullPointerException that names it. headerArea and infoArea must be present but are not kept,
 * and the other nine lookups become fields.
 */
package ru.telvolin.feature_purchases.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import atv.version.mts.R;

import ru.telvolin.mtstv.UtilKt;

public final class FragmentConfirmPurchaseBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView backBtn;

  @NonNull
  public final FrameLayout btnConfirm;

  @NonNull
  public final FrameLayout btnDecline;

  @NonNull
  public final LinearLayout groupActions;

  @NonNull
  public final ProgressBar loader;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvDecline;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView tvTitle;

  public FragmentConfirmPurchaseBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView backBtn, @NonNull FrameLayout btnConfirm, @NonNull FrameLayout btnDecline,
      @NonNull LinearLayout groupActions, @NonNull ProgressBar loader,
      @NonNull TextView tvConfirm, @NonNull TextView tvDecline, @NonNull TextView tvMessage,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.backBtn = backBtn;
    this.btnConfirm = btnConfirm;
    this.btnDecline = btnDecline;
    this.groupActions = groupActions;
    this.loader = loader;
    this.tvConfirm = tvConfirm;
    this.tvDecline = tvDecline;
    this.tvMessage = tvMessage;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentConfirmPurchaseBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout's own root instead of the parent; a non-null
    // parent only supplies layout params.
    View root = inflater.inflate(R.layout.fragment_confirm_purchase, parent, false);
    // With attachToParent true, a null parent makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentConfirmPurchaseBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; the first missing one is reported by name.
    int id;
    // Each failed check breaks out here with id holding the failing view's id; only the return
    // inside the block skips the error path below.
    missingId: {
      id = R.id.backBtn;
      ImageView backBtn = UtilKt.findChildViewById(rootView, id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.btnConfirm;
      FrameLayout btnConfirm = UtilKt.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.btnDecline;
      FrameLayout btnDecline = UtilKt.findChildViewById(rootView, id);
      if (btnDecline == null) {
        break missingId;
      }

      id = R.id.groupActions;
      LinearLayout groupActions = UtilKt.findChildViewById(rootView, id);
      if (groupActions == null) {
        break missingId;
      }

      // headerArea is declared as a plain View, so only its presence matters here.
      id = R.id.headerArea;
      View headerArea = UtilKt.findChildViewById(rootView, id);
      if (headerArea == null) {
        break missingId;
      }

      id = R.id.infoArea;
      View infoArea = UtilKt.findChildViewById(rootView, id);
      if (infoArea == null) {
        break missingId;
      }

      id = R.id.loader;
      ProgressBar loader = UtilKt.findChildViewById(rootView, id);
      if (loader == null) {
        break missingId;
      }

      id = R.id.tvConfirm;
      TextView tvConfirm = UtilKt.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tvDecline;
      TextView tvDecline = UtilKt.findChildViewById(rootView, id);
      if (tvDecline == null) {
        break missingId;
      }

      id = R.id.tvMessage;
      TextView tvMessage = UtilKt.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = UtilKt.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Casting fails with ClassCastException if the bound root is not a FrameLayout.
      return new FragmentConfirmPurchaseBinding((FrameLayout) rootView, backBtn, btnConfirm,
          btnDecline, groupActions, loader, tvConfirm, tvDecline, tvMessage, tvTitle);
    }
    // The id left by the last check resolves to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
