/*
 * Validates an inflated channel-scan layout and exposes the views it needs under a LinearLayout
 * root. bind walks five ids, from the button's card container to the error text, keeping four and
 * only confirming the card. The first id that finds nothing is reported by resource name in a
 * NullPointerException. inflate inflates detached, attaches to the parent on request, then calls
 * bind.
 */
package ru.telvolin.mtstv.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import atv.version.mts.R;

import ru.telvolin.mtstv.UtilKt;

/**
 * Binding for fragment_scan_channel: scanBtn, and the empty-channels card's circle, progress and
 * error text.
 */
public final class FragmentScanChannelBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView scanBtn;

  @NonNull
  public final FrameLayout circleContainer;

  @NonNull
  public final FrameLayout progressContainer;

  @NonNull
  public final TextView tvError;

  public FragmentScanChannelBinding(@NonNull LinearLayout rootView, @NonNull TextView scanBtn,
      @NonNull FrameLayout circleContainer, @NonNull FrameLayout progressContainer,
      @NonNull TextView tvError) {
    this.rootView = rootView;
    this.scanBtn = scanBtn;
    this.circleContainer = circleContainer;
    this.progressContainer = progressContainer;
    this.tvError = tvError;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentScanChannelBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The view is inflated without attaching so that the attach step below can be optional. That
    // step needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_scan_channel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentScanChannelBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_container;
      // The card wrapping the button must be present and must be a CardView, but it is not kept;
      // the button itself is looked up next.
      CardView btnContainer = UtilKt.findChildViewById(rootView, id);
      if (btnContainer == null) {
        break missingId;
      }

      id = R.id.scan_btn;
      TextView scanBtn = UtilKt.findChildViewById(rootView, id);
      if (scanBtn == null) {
        break missingId;
      }

      id = R.id.circle_container;
      FrameLayout circleContainer = UtilKt.findChildViewById(rootView, id);
      if (circleContainer == null) {
        break missingId;
      }

      id = R.id.progress_container;
      FrameLayout progressContainer = UtilKt.findChildViewById(rootView, id);
      if (progressContainer == null) {
        break missingId;
      }

      id = R.id.tv_error;
      TextView tvError = UtilKt.findChildViewById(rootView, id);
      if (tvError == null) {
        break missingId;
      }

      // The root cast requires the layout's top view to be a LinearLayout. Any other type throws
      // ClassCastException instead of the missing-view error.
      return new FragmentScanChannelBinding((LinearLayout) rootView, scanBtn, circleContainer,
          progressContainer, tvError);
    }
    // Because id was set just before the failed lookup, a missing progress container, for example,
    // is reported as progress_container.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
