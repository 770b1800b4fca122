/*
 * Builds a binding for the fragment_auth_error layout, a ConstraintLayout holding a popup button
 * and message. inflate creates the tree unattached, adds it to parent on request, and calls bind.
 * bind requires three children in turn: button, message and title. It throws a
 * NullPointerException with the first missing ID's resource name. Only the button and message are
 * kept in fields.
 */
package ru.telvolin.mtstv.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import atv.version.mts.R;

import ru.telvolin.mtstv.UtilKt;

public final class FragmentAuthErrorBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Held as a Button; bind's cast fails with ClassCastException for any other widget type at that
   * ID.
   */
  @NonNull
  public final Button popupDialogButton;

  @NonNull
  public final TextView popupDialogMessage;

  public FragmentAuthErrorBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button popupDialogButton, @NonNull TextView popupDialogMessage) {
    this.rootView = rootView;
    this.popupDialogButton = popupDialogButton;
    this.popupDialogMessage = popupDialogMessage;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAuthErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only contributes layout parameters here; attachToParent true requires a non-null
    // parent for addView.
    View root = inflater.inflate(R.layout.fragment_auth_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAuthErrorBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Checks run button, message, title; with message and title both absent, the exception names
      // popupDialogMessage.
      Button popupDialogButton = (Button) UtilKt.findChildViewById(rootView, R.id.popupDialogButton);
      if (popupDialogButton == null) {
        id = R.id.popupDialogButton;
        break missingId;
      }

      TextView popupDialogMessage = (TextView) UtilKt.findChildViewById(rootView, R.id.popupDialogMessage);
      if (popupDialogMessage == null) {
        id = R.id.popupDialogMessage;
        break missingId;
      }

      // The title must exist for bind to succeed, yet it is not passed to the constructor, so a
      // layout lacking it fails although the binding never exposes it.
      TextView popupDialogTitle = (TextView) UtilKt.findChildViewById(rootView, R.id.popupDialogTitle);
      if (popupDialogTitle == null) {
        id = R.id.popupDialogTitle;
        break missingId;
      }

      // The root cast throws ClassCastException unless the layout's root is a ConstraintLayout.
      return new FragmentAuthErrorBinding((ConstraintLayout) rootView, popupDialogButton,
          popupDialogMessage);
    }
    // Only reached via a break, which guarantees id is set to the missing view's ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
