/*
 * Binds the item_televizik_no_subscriptions layout and keeps only its ConstraintLayout root. bind
 * still requires the bigText and televizik children to exist and throws a NullPointerException
 * naming the first one missing, though neither is kept in a field. inflate creates the layout
 * against an optional parent, adds it on request, and calls bind.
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

public final class ItemTelevizikNoSubscriptionsBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  public ItemTelevizikNoSubscriptionsBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTelevizikNoSubscriptionsBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false gives the root layout params for parent without
    // adding it; when attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.item_televizik_no_subscriptions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTelevizikNoSubscriptionsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // bigText is checked first, so if both children are absent the error names bigText.
      id = R.id.bigText;
      TextView bigText = (TextView) UtilKt.findChildViewById(rootView, id);
      if (bigText == null) {
        break missingId;
      }

      id = R.id.televizik;
      ImageView televizik = (ImageView) UtilKt.findChildViewById(rootView, id);
      if (televizik == null) {
        break missingId;
      }

      // The root is cast only after both children were found, so a wrong root type surfaces as
      // ClassCastException here.
      return new ItemTelevizikNoSubscriptionsBinding((ConstraintLayout) rootView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
