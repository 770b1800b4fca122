/*
 * Connects the views of the fragment_force_enter_pin layout to typed fields. inflate builds the
 * view tree and hands its root to bind, which confirms that ten child IDs are present before it
 * constructs the holder. Only the root and the create-PIN button are kept; the dot, text and
 * background views are checked for presence and then dropped. A missing child stops bind with a
 * NullPointerException that names the first absent ID.
 */
package ru.telvolin.mtstv.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import atv.version.mts.R;

import ru.telvolin.mtstv.UtilKt;

public final class FragmentForceEnterPinBinding implements ViewBinding {
  /**
   * Root of the inflated layout. bind casts the passed view to ConstraintLayout, so a layout whose
   * root is another type fails there with ClassCastException rather than reaching this field.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView forceStartPinCreatePinBtn;

  public FragmentForceEnterPinBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView forceStartPinCreatePinBtn) {
    this.rootView = rootView;
    this.forceStartPinCreatePinBtn = forceStartPinCreatePinBtn;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  /**
   * Inflates with attachToParent false, so parent only supplies layout parameters, then adds the
   * root itself when asked. parent may be null only when attachToParent is false, because addView
   * is called on it otherwise.
   */
  @NonNull
  public static FragmentForceEnterPinBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_force_enter_pin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentForceEnterPinBinding bind(@NonNull View rootView) {
    // id is declared outside the labeled block so that after any break it still holds the ID that
    // failed, which the lines after the block turn into the error message.
    int id;
    missingId: {
      id = R.id.force_start_pin_create_pin_btn;
      TextView forceStartPinCreatePinBtn = (TextView) UtilKt.findChildViewById(rootView, id);
      if (forceStartPinCreatePinBtn == null) {
        break missingId;
      }

      id = R.id.force_start_pin_first_dot;
      View forceStartPinFirstDot = UtilKt.findChildViewById(rootView, id);
      if (forceStartPinFirstDot == null) {
        break missingId;
      }

      id = R.id.force_start_pin_first_text;
      TextView forceStartPinFirstText = (TextView) UtilKt.findChildViewById(rootView, id);
      if (forceStartPinFirstText == null) {
        break missingId;
      }

      id = R.id.force_start_pin_fourth_dot;
      View forceStartPinFourthDot = UtilKt.findChildViewById(rootView, id);
      if (forceStartPinFourthDot == null) {
        break missingId;
      }

      id = R.id.force_start_pin_fourth_text;
      TextView forceStartPinFourthText = (TextView) UtilKt.findChildViewById(rootView, id);
      if (forceStartPinFourthText == null) {
        break missingId;
      }

      id = R.id.force_start_pin_second_dot;
      View forceStartPinSecondDot = UtilKt.findChildViewById(rootView, id);
      if (forceStartPinSecondDot == null) {
        break missingId;
      }

      id = R.id.force_start_pin_second_text;
      TextView forceStartPinSecondText = (TextView) UtilKt.findChildViewById(rootView, id);
      if (forceStartPinSecondText == null) {
        break missingId;
      }

      id = R.id.force_start_text_bg;
      ConstraintLayout forceStartTextBg = (ConstraintLayout) UtilKt.findChildViewById(rootView, id);
      if (forceStartTextBg == null) {
        break missingId;
      }

      id = R.id.force_third_pin_third_dot;
      View forceThirdPinThirdDot = UtilKt.findChildViewById(rootView, id);
      if (forceThirdPinThirdDot == null) {
        break missingId;
      }

      id = R.id.force_third_pin_third_text;
      TextView forceThirdPinThirdText = (TextView) UtilKt.findChildViewById(rootView, id);
      if (forceThirdPinThirdText == null) {
        break missingId;
      }

      // Reached only after all ten lookups found a view.
      return new FragmentForceEnterPinBinding((ConstraintLayout) rootView,
          forceStartPinCreatePinBtn);
    }
    // getResourceName yields a package:type/entry string, so a missing first dot would be reported
    // as ...:id/force_start_pin_first_dot. The checks run in the order listed, so if two views are
    // missing only the earlier one is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
