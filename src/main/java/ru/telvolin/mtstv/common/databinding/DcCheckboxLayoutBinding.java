/*
 * Binds dc_checkbox_layout, a LinearLayout root holding a CheckBox and a TextView. inflate creates
 * the tree detached and adds it to parent on request. bind finds the checkbox and then the text,
 * throws an error naming the first missing id, and otherwise builds the binding.
 */
package ru.telvolin.mtstv.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import atv.version.mts.R;

import ru.telvolin.mtstv.UtilKt;

public final class DcCheckboxLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final CheckBox dcCheckBoxCheck;

  /**
   * When the binding is created through bind this is the same object as rootView, since both are
   * filled from the root.
   */
  @NonNull
  public final LinearLayout dcCheckBoxLayout;

  @NonNull
  public final TextView dcCheckBoxText;

  public DcCheckboxLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox dcCheckBoxCheck, @NonNull LinearLayout dcCheckBoxLayout,
      @NonNull TextView dcCheckBoxText) {
    this.rootView = rootView;
    this.dcCheckBoxCheck = dcCheckBoxCheck;
    this.dcCheckBoxLayout = dcCheckBoxLayout;
    this.dcCheckBoxText = dcCheckBoxText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static DcCheckboxLayoutBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dc_checkbox_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DcCheckboxLayoutBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.dc_check_box_check;
      CheckBox dcCheckBoxCheck = (CheckBox) UtilKt.findChildViewById(rootView, id);
      if (dcCheckBoxCheck == null) {
        break missingId;
      }

      // The cast sits between the two lookups, so a root that is not a LinearLayout surfaces as
      // ClassCastException only after dc_check_box_check was found.
      LinearLayout dcCheckBoxLayout = (LinearLayout) rootView;

      id = R.id.dc_check_box_text;
      TextView dcCheckBoxText = (TextView) UtilKt.findChildViewById(rootView, id);
      if (dcCheckBoxText == null) {
        break missingId;
      }

      return new DcCheckboxLayoutBinding(dcCheckBoxLayout, dcCheckBoxCheck,
          dcCheckBoxLayout, dcCheckBoxText);
    }
    // For example, when the checkbox exists but dc_check_box_text does not, id holds the text id
    // and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
