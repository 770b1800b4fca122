/*
 * Wraps the filter_option_switch_item_variant_a layout in an object that exposes its root
 * LinearLayout and its Switch. inflate always creates the tree unattached and then delegates to
 * bind. bind checks the icon and then the switch by ID. It stops at the first absent one with a
 * NullPointerException that carries that ID's resource name.
 */
package ru.telvolin.mtstv.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import atv.version.mts.R;

import ru.telvolin.mtstv.UtilKt;

public final class FilterOptionSwitchItemVariantABinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Switch filterOption;

  public FilterOptionSwitchItemVariantABinding(@NonNull LinearLayout rootView,
      @NonNull Switch filterOption) {
    this.rootView = rootView;
    this.filterOption = filterOption;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FilterOptionSwitchItemVariantABinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only for layout parameters; attaching happens through addView, which
    // dereferences parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.filter_option_switch_item_variant_a, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FilterOptionSwitchItemVariantABinding bind(@NonNull View rootView) {
    int id;
    // Lookups run icon first, so if both children are missing the message names filterIco, not
    // filterOption.
    missingId: {
      ImageView filterIco = (ImageView) UtilKt.findChildViewById(rootView, R.id.filterIco);
      if (filterIco == null) {
        id = R.id.filterIco;
        break missingId;
      }

      // The cast throws ClassCastException if the view carrying the filterOption ID is not a
      // Switch.
      Switch filterOption = (Switch) UtilKt.findChildViewById(rootView, R.id.filterOption);
      if (filterOption == null) {
        id = R.id.filterOption;
        break missingId;
      }

      // filterIco is found and checked but is not stored, so callers cannot reach the icon through
      // this binding.
      return new FilterOptionSwitchItemVariantABinding((LinearLayout) rootView, filterOption);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
