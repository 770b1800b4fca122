/*
 * Holds typed references to the reset-profile-PIN screen under a FrameLayout root: back button,
 * browse frame, menu list, info text and timer text. bind checks seven ids in order; the header
 * area and header text are only verified, never stored. Any miss exits with the missing id's
 * resource name in a NullPointerException. inflate builds the detached tree, attaches it when
 * asked, and calls bind.
 */
package ru.telvolin.mtstv.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.leanback.widget.BrowseFrameLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import atv.version.mts.R;

import ru.telvolin.mtstv.UtilKt;

public final class FragmentResetProfilePinBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView backBtn;

  @NonNull
  public final BrowseFrameLayout browse;

  @NonNull
  public final RecyclerView menuRecycler;

  @NonNull
  public final TextView resetPinInfo;

  @NonNull
  public final TextView resetPinTimer;

  public FragmentResetProfilePinBinding(@NonNull FrameLayout rootView, @NonNull ImageView backBtn,
      @NonNull BrowseFrameLayout browse, @NonNull RecyclerView menuRecycler,
      @NonNull TextView resetPinInfo, @NonNull TextView resetPinTimer) {
    this.rootView = rootView;
    this.backBtn = backBtn;
    this.browse = browse;
    this.menuRecycler = menuRecycler;
    this.resetPinInfo = resetPinInfo;
    this.resetPinTimer = resetPinTimer;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentResetProfilePinBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here. Attachment is done below and requires a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_reset_profile_pin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentResetProfilePinBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.backBtn;
      ImageView backBtn = UtilKt.findChildViewById(rootView, id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.browse;
      BrowseFrameLayout browse = UtilKt.findChildViewById(rootView, id);
      if (browse == null) {
        break missingId;
      }

      // headerArea and headerText take part in validation only. Removing either from the layout
      // makes bind throw even though no field refers to them.
      id = R.id.headerArea;
      View headerArea = UtilKt.findChildViewById(rootView, id);
      if (headerArea == null) {
        break missingId;
      }

      id = R.id.headerText;
      TextView headerText = UtilKt.findChildViewById(rootView, id);
      if (headerText == null) {
        break missingId;
      }

      id = R.id.menuRecycler;
      RecyclerView menuRecycler = UtilKt.findChildViewById(rootView, id);
      if (menuRecycler == null) {
        break missingId;
      }

      // This id is spelled reset_pin_info while the field is resetPinInfo, so a failure here
      // reports the underscore name.
      id = R.id.reset_pin_info;
      TextView resetPinInfo = UtilKt.findChildViewById(rootView, id);
      if (resetPinInfo == null) {
        break missingId;
      }

      id = R.id.resetPinTimer;
      TextView resetPinTimer = UtilKt.findChildViewById(rootView, id);
      if (resetPinTimer == null) {
        break missingId;
      }

      // Casting the root to FrameLayout requires the layout's top view to be a FrameLayout or a
      // subclass of it.
      return new FragmentResetProfilePinBinding((FrameLayout) rootView, backBtn, browse,
          menuRecycler, resetPinInfo, resetPinTimer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
