/*
 * Binds fragment_promo_standalone and exposes its ConstraintLayout root and the inputPromocode
 * EditText. bind requires inputDescription as a TextView first, then inputPromocode. Whichever is
 * missing first is named in the NullPointerException.
 */
package ru.telvolin.mtstv.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import atv.version.mts.R;

import ru.telvolin.mtstv.UtilKt;

public final class FragmentPromoStandaloneBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final EditText inputPromocode;

  public FragmentPromoStandaloneBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText inputPromocode) {
    this.rootView = rootView;
    this.inputPromocode = inputPromocode;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPromoStandaloneBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflates with the parent for layout params only. Attaching is done manually, and it needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_promo_standalone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPromoStandaloneBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks out of this block with id set to that view's id, skipping the return.
    missingId: {
      id = R.id.inputDescription;
      TextView inputDescription = (TextView) UtilKt.findChildViewById(rootView, id);
      if (inputDescription == null) {
        break missingId;
      }

      id = R.id.inputPromocode;
      // Cast to EditText, so a view of another type at this id fails with ClassCastException.
      EditText inputPromocode = (EditText) UtilKt.findChildViewById(rootView, id);
      if (inputPromocode == null) {
        break missingId;
      }

      // Both lookups succeeded. The root must be a ConstraintLayout for this cast.
      return new FragmentPromoStandaloneBinding((ConstraintLayout) rootView, inputPromocode);
    }
    // Turns the failed id into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
