/*
 * Binds the fragment_maintenance layout, which holds a close button, a maintenance message and a
 * title. inflate builds the views and calls bind, which requires all three IDs and keeps the close
 * button and message text alongside the root.
 */
package ru.telvolin.mtstv.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import atv.version.mts.R;

import ru.telvolin.mtstv.UtilKt;

public final class FragmentMaintenanceBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView closeButton;

  @NonNull
  public final TextView textMaintenance;

  public FragmentMaintenanceBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView closeButton, @NonNull TextView textMaintenance) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.textMaintenance = textMaintenance;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMaintenanceBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches the root directly. When attachment is requested it happens through
    // addView, so parent must be non-null in that case.
    View root = inflater.inflate(R.layout.fragment_maintenance, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMaintenanceBinding bind(@NonNull View rootView) {
    // Holds whichever ID was being tried when the block was left; the error message below is built
    // from it.
    int id;
    missingId: {
      id = R.id.closeButton;
      TextView closeButton = (TextView) UtilKt.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.textMaintenance;
      TextView textMaintenance = (TextView) UtilKt.findChildViewById(rootView, id);
      if (textMaintenance == null) {
        break missingId;
      }

      // The title ID comes from ru.valvonex.adv.R. That view must exist for bind to succeed, even
      // though no field keeps it.
      id = ru.valvonex.adv.R.id.title;
      TextView title = (TextView) UtilKt.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new FragmentMaintenanceBinding((ConstraintLayout) rootView, closeButton,
          textMaintenance);
    }
    // getResourceName turns the integer ID back into its package:id/name form. If textMaintenance
    // is absent, the message names that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
