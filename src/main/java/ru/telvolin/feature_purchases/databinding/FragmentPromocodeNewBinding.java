/*
 * Gives typed access to the views of the promo code entry layout. inflate builds the tree without
 * attaching it, adds it to the parent only on request, then calls bind. bind requires five child
 * ids in order and throws on the first one that is absent. The guideline and the input description
 * are checked and then dropped, which leaves the close button, the promo code field and the error
 * text as fields beside the root.
 */
package ru.telvolin.feature_purchases.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import atv.version.mts.R;

import ru.telvolin.mtstv.UtilKt;

public final class FragmentPromocodeNewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageButton btnClose;

  @NonNull
  public final EditText inputPromocode;

  @NonNull
  public final TextView tvErrorMsg;

  public FragmentPromocodeNewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton btnClose, @NonNull EditText inputPromocode,
      @NonNull TextView tvErrorMsg) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.inputPromocode = inputPromocode;
    this.tvErrorMsg = tvErrorMsg;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPromocodeNewBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value the layout's own root, which bind then inspects.
    View root = inflater.inflate(R.layout.fragment_promocode_new, parent, false);
    // parent must not be null when attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPromocodeNewBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; the first missing one is reported by name.
    int id;
    // A null lookup breaks out here with id set to the view that failed.
    missingId: {
      id = R.id.btnClose;
      ImageButton btnClose = UtilKt.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      // This id comes from ru.valvonex.adv's resource class, not the local one. The lookup succeeds
      // only if that constant equals the id given to the guideline in this layout.
      id = ru.valvonex.adv.R.id.guideline;
      Guideline guideline = UtilKt.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.inputDescription;
      TextView inputDescription = UtilKt.findChildViewById(rootView, id);
      if (inputDescription == null) {
        break missingId;
      }

      id = R.id.inputPromocode;
      EditText inputPromocode = UtilKt.findChildViewById(rootView, id);
      if (inputPromocode == null) {
        break missingId;
      }

      id = R.id.tvErrorMsg;
      TextView tvErrorMsg = UtilKt.findChildViewById(rootView, id);
      if (tvErrorMsg == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout or this cast throws ClassCastException.
      return new FragmentPromocodeNewBinding((ConstraintLayout) rootView, btnClose, inputPromocode,
          tvErrorMsg);
    }
    // If id has no resource entry, getResourceName throws Resources.NotFoundException before the
    // NullPointerException is built.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
