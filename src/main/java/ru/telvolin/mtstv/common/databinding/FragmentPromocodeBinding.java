/*
 * Wraps the promo-code screen's inflated view tree in typed references to its root, code input
 * field and error text. Callers either use inflate, which builds the tree and passes it to bind,
 * or call bind on a tree they already have. bind checks four views in a fixed order and either
 * builds the holder or throws, naming the first view it could not find.
 */
package ru.telvolin.mtstv.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import ru.valvonex.adv.R;
import ru.telvolin.mtstv.UtilKt;

public final class FragmentPromocodeBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final EditText inputPromocode;

  @NonNull
  public final TextView tvErrorMsg;

  public FragmentPromocodeBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText inputPromocode, @NonNull TextView tvErrorMsg) {
    this.rootView = rootView;
    this.inputPromocode = inputPromocode;
    this.tvErrorMsg = tvErrorMsg;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPromocodeBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false lets the parent supply layout parameters without adding
    // the view. Attaching happens separately just below, so parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(atv.version.mts.R.layout.fragment_promocode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPromocodeBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so a break leaves id naming the absent view. For
    // example, if the input field is missing, the exception names inputPromocode even though the
    // guideline and description were found.
    missingId: {
      id = R.id.guideline;
      Guideline guideline = UtilKt.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = atv.version.mts.R.id.inputDescription;
      TextView inputDescription = UtilKt.findChildViewById(rootView, id);
      if (inputDescription == null) {
        break missingId;
      }

      id = atv.version.mts.R.id.inputPromocode;
      EditText inputPromocode = UtilKt.findChildViewById(rootView, id);
      if (inputPromocode == null) {
        break missingId;
      }

      id = atv.version.mts.R.id.tvErrorMsg;
      TextView tvErrorMsg = UtilKt.findChildViewById(rootView, id);
      if (tvErrorMsg == null) {
        break missingId;
      }

      // The guideline and description are only checked, never stored. The cast requires the tree's
      // top view to be a ConstraintLayout.
      return new FragmentPromocodeBinding((ConstraintLayout) rootView, inputPromocode, tvErrorMsg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
