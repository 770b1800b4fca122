/*
 * Binds the layout_relogin_menu layout, a ConstraintLayout root with two buttons and a title text.
 * inflate creates the layout against an optional parent, adds it on request, and calls bind. bind
 * requires three ids in order and throws with the resource name of the first one missing. Only the
 * root and the two buttons are kept in fields.
 */
package ru.telvolin.mtstv.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import atv.version.mts.R;

import ru.telvolin.mtstv.UtilKt;

public final class LayoutReloginMenuBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Button buttonReloginMenuClose;

  @NonNull
  public final Button buttonReloginMenuExit;

  public LayoutReloginMenuBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button buttonReloginMenuClose, @NonNull Button buttonReloginMenuExit) {
    this.rootView = rootView;
    this.buttonReloginMenuClose = buttonReloginMenuClose;
    this.buttonReloginMenuExit = buttonReloginMenuExit;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutReloginMenuBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false gives the root layout params for parent without
    // adding it; parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_relogin_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutReloginMenuBinding bind(@NonNull View rootView) {
    // id keeps the current lookup so the error after the block can report it.
    int id;
    missingId: {
      // Buttons are checked before the title, so if the close button and the title are both
      // absent, the close button's id is reported.
      id = R.id.buttonReloginMenuClose;
      Button buttonReloginMenuClose = (Button) UtilKt.findChildViewById(rootView, id);
      if (buttonReloginMenuClose == null) {
        break missingId;
      }

      id = R.id.buttonReloginMenuExit;
      Button buttonReloginMenuExit = (Button) UtilKt.findChildViewById(rootView, id);
      if (buttonReloginMenuExit == null) {
        break missingId;
      }

      // The title must exist for binding to succeed, though no field keeps it.
      id = R.id.textViewReloginTitle;
      TextView textViewReloginTitle = (TextView) UtilKt.findChildViewById(rootView, id);
      if (textViewReloginTitle == null) {
        break missingId;
      }

      // The root is cast only after all three lookups succeed, so a root that is not a
      // ConstraintLayout throws ClassCastException here.
      return new LayoutReloginMenuBinding((ConstraintLayout) rootView, buttonReloginMenuClose,
          buttonReloginMenuExit);
    }
    // getResourceName turns the numeric id into its package:type/entry form, for example one
    // ending in id/textViewReloginTitle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
