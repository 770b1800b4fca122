/*
 * Binds the card_more layout, a LinearLayout root holding a description TextView and a dots
 * ImageView. bind checks description first and dots second, throwing on the first one missing.
 * inflate creates the tree and delegates to bind.
 */
package ru.telvolin.mtstv.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import atv.version.mts.R;

import ru.telvolin.mtstv.UtilKt;

public final class CardMoreBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView description;

  @NonNull
  public final ImageView dots;

  @NonNull
  public final LinearLayout layoutContainer;

  /**
   * The parameter order differs from the field order: dots comes first, then the root, the
   * container and description. Callers passing arguments positionally must follow this order.
   */
  public CardMoreBinding(@NonNull ImageView dots, @NonNull LinearLayout rootView,
      @NonNull LinearLayout layoutContainer, @NonNull TextView description) {
    this.rootView = rootView;
    this.description = description;
    this.dots = dots;
    this.layoutContainer = layoutContainer;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static CardMoreBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.card_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardMoreBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // With description present and dots absent, the first check passes, id becomes dots, and the
    // break reports dots in the error.
    missingId: {
      id = R.id.description;
      TextView description = (TextView) UtilKt.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.dots;
      ImageView dots = (ImageView) UtilKt.findChildViewById(rootView, id);
      if (dots == null) {
        break missingId;
      }

      // layoutContainer is the root view cast, not a looked-up child, so rootView and
      // layoutContainer end up as the same object and are passed to the constructor twice.
      LinearLayout layoutContainer = (LinearLayout) rootView;

      return new CardMoreBinding(dots, layoutContainer, layoutContainer, description);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
