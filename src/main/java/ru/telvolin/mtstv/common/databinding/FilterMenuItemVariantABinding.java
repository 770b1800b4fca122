/*
 * Wraps the filter_menu_item_variant_a layout, a ConstraintLayout root with a header text and an
 * options label, in typed fields. inflate builds it, and bind checks three ids, failing with a
 * NullPointerException that names the first one not found.
 */
package ru.telvolin.mtstv.common.databinding;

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

public final class FilterMenuItemVariantABinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView filterHeader;

  @NonNull
  public final TextView filterOptionsLabel;

  /**
   * Unlike the field order, the root comes last here. Both text parameters share a type, so
   * swapping them compiles but binds the header and the label the wrong way round.
   */
  public FilterMenuItemVariantABinding(@NonNull TextView filterHeader,
      @NonNull TextView filterOptionsLabel, @NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
    this.filterHeader = filterHeader;
    this.filterOptionsLabel = filterOptionsLabel;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static FilterMenuItemVariantABinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.filter_menu_item_variant_a, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FilterMenuItemVariantABinding bind(@NonNull View rootView) {
    // Each lookup that fails leaves the block with its id, used for the error message.
    int id;
    // Ids are checked as filterHeader, then filterOptionsArrow, then filterOptionsLabel, and the
    // first null ends the block.
    missingId: {
      id = R.id.filterHeader;
      TextView filterHeader = UtilKt.findChildViewById(rootView, R.id.filterHeader);
      if (filterHeader == null) {
        break missingId;
      }

      id = R.id.filterOptionsArrow;
      ImageView filterOptionsArrow = UtilKt.findChildViewById(rootView, R.id.filterOptionsArrow);
      if (filterOptionsArrow == null) {
        break missingId;
      }

      id = R.id.filterOptionsLabel;
      TextView filterOptionsLabel = UtilKt.findChildViewById(rootView, R.id.filterOptionsLabel);
      if (filterOptionsLabel == null) {
        break missingId;
      }

      // The root cast happens only after the three lookups succeed; a root that is not a
      // ConstraintLayout throws ClassCastException here.
      return new FilterMenuItemVariantABinding(filterHeader, filterOptionsLabel,
          (ConstraintLayout) rootView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
