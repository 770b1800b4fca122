/*
 * Turns a filter_option_single_item_variant_a view tree into one object with typed fields. inflate
 * builds the tree and passes its root to bind. bind looks up each required child by ID and throws
 * a NullPointerException naming the first ID it cannot find. If all are present, it wraps the root
 * LinearLayout and the text view. The icon child has to be present, but the binding does not keep
 * it.
 */
package ru.telvolin.mtstv.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import atv.version.mts.R;

import ru.telvolin.mtstv.UtilKt;

public final class FilterOptionSingleItemVariantABinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView filterOptionSingle;

  public FilterOptionSingleItemVariantABinding(@NonNull LinearLayout rootView,
      @NonNull TextView filterOptionSingle) {
    this.rootView = rootView;
    this.filterOptionSingle = filterOptionSingle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FilterOptionSingleItemVariantABinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The tree is always inflated unattached, so parent only supplies layout parameters. When
    // attachToParent is true, addView attaches it below, and then parent must not be null.
    View root = inflater.inflate(R.layout.filter_option_single_item_variant_a, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FilterOptionSingleItemVariantABinding bind(@NonNull View rootView) {
    int id;
    // The block can only be left through a break, because the success path returns inside it, so
    // id is always assigned when the code after the block runs.
    missingId: {
      // UtilKt.findChildViewById returning null counts as missing; the icon must exist even though
      // it is not passed on.
      ImageView filterIco = (ImageView) UtilKt.findChildViewById(rootView, R.id.filterIco);
      if (filterIco == null) {
        id = R.id.filterIco;
        break missingId;
      }

      TextView filterOptionSingle = (TextView) UtilKt.findChildViewById(rootView, R.id.filterOptionSingle);
      if (filterOptionSingle == null) {
        id = R.id.filterOptionSingle;
        break missingId;
      }

      // This cast throws ClassCastException if the layout's root is not a LinearLayout.
      return new FilterOptionSingleItemVariantABinding((LinearLayout) rootView, filterOptionSingle
          );
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
