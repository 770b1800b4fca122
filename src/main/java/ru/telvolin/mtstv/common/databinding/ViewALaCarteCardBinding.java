/*
 * Binds the a la carte card layout, rooted in a FrameLayout, to two text views: one for genre or
 * purchase status and one for price. inflate builds the layout unattached and optionally adds it
 * to the parent before passing it to bind. bind finds both views by id and throws naming the first
 * missing one.
 */
package ru.telvolin.mtstv.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import atv.version.mts.R;

import ru.telvolin.mtstv.UtilKt;

public final class ViewALaCarteCardBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView genreOrPurchaseStatus;

  @NonNull
  public final TextView price;

  public ViewALaCarteCardBinding(@NonNull FrameLayout rootView,
      @NonNull TextView genreOrPurchaseStatus, @NonNull TextView price) {
    this.rootView = rootView;
    this.genreOrPurchaseStatus = genreOrPurchaseStatus;
    this.price = price;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewALaCarteCardBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Attaching is done by addView below, not by the inflater. A true attachToParent with a null
    // parent throws there.
    View root = inflater.inflate(R.layout.view_a_la_carte_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewALaCarteCardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.genreOrPurchaseStatus;
      TextView genreOrPurchaseStatus = (TextView) UtilKt.findChildViewById(rootView, id);
      if (genreOrPurchaseStatus == null) {
        break missingId;
      }

      id = R.id.price;
      TextView price = (TextView) UtilKt.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      // Reaching here means both lookups returned non-null. The FrameLayout cast still throws
      // ClassCastException for a root of another type.
      return new ViewALaCarteCardBinding((FrameLayout) rootView, genreOrPurchaseStatus, price);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
