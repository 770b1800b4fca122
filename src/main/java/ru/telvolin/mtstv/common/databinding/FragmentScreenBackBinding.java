/*
 * Binds the back-screen layout, exposing its exit and stay buttons and a ViewStub under a
 * ConstraintLayout root. bind checks seven ids in order. The gradient, left and right layouts and
 * the title are verified and then discarded, and the first absent id is turned into its resource
 * name for a NullPointerException. inflate creates the tree detached, attaches it only on request,
 * and hands it to bind.
 */
package ru.telvolin.mtstv.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import atv.version.mts.R;

import ru.telvolin.mtstv.UtilKt;

public final class FragmentScreenBackBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Button backScreenExit;

  @NonNull
  public final ViewStub backScreenPhoneLayoutStub;

  @NonNull
  public final Button backScreenStay;

  public FragmentScreenBackBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button backScreenExit, @NonNull ViewStub backScreenPhoneLayoutStub,
      @NonNull Button backScreenStay) {
    this.rootView = rootView;
    this.backScreenExit = backScreenExit;
    this.backScreenPhoneLayoutStub = backScreenPhoneLayoutStub;
    this.backScreenStay = backScreenStay;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentScreenBackBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout parameters. The explicit addView below attaches the view
    // and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_screen_back, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentScreenBackBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.back_screen_exit;
      Button backScreenExit = UtilKt.findChildViewById(rootView, id);
      if (backScreenExit == null) {
        break missingId;
      }

      // The gradient layout, the left and right panels and the title are looked up only so that a
      // layout lacking any of them fails here; none of them is stored.
      id = R.id.back_screen_gradient_layout;
      ImageFilterView backScreenGradientLayout = UtilKt.findChildViewById(rootView, id);
      if (backScreenGradientLayout == null) {
        break missingId;
      }

      id = R.id.back_screen_left_layout;
      ConstraintLayout backScreenLeftLayout = UtilKt.findChildViewById(rootView, id);
      if (backScreenLeftLayout == null) {
        break missingId;
      }

      id = R.id.back_screen_phone_layout_stub;
      // The field holds the ViewStub itself. Once the stub is inflated it replaces itself in the
      // tree, so this reference does not point at the inflated content.
      ViewStub backScreenPhoneLayoutStub = UtilKt.findChildViewById(rootView, id);
      if (backScreenPhoneLayoutStub == null) {
        break missingId;
      }

      id = R.id.back_screen_right_layout;
      ImageFilterView backScreenRightLayout = UtilKt.findChildViewById(rootView, id);
      if (backScreenRightLayout == null) {
        break missingId;
      }

      id = R.id.back_screen_stay;
      Button backScreenStay = UtilKt.findChildViewById(rootView, id);
      if (backScreenStay == null) {
        break missingId;
      }

      id = R.id.back_screen_title;
      TextView backScreenTitle = UtilKt.findChildViewById(rootView, id);
      if (backScreenTitle == null) {
        break missingId;
      }

      // Only the two buttons and the stub reach the constructor. The root cast requires a
      // ConstraintLayout top view.
      return new FragmentScreenBackBinding((ConstraintLayout) rootView, backScreenExit,
          backScreenPhoneLayoutStub, backScreenStay);
    }
    // id still holds the last id searched, so the message names the first missing view in lookup
    // order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
