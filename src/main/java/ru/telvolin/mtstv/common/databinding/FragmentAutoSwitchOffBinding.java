/*
 * Wraps the fragment_auto_switch_off layout: a ConstraintLayout root with exit and return buttons
 * held as TextViews. inflate builds the tree unattached, optionally adds it to parent, and passes
 * it to bind. bind requires three IDs in order: exit, return, info label. It throws a
 * NullPointerException with the first missing one's resource name, and otherwise keeps the two
 * buttons.
 */
package ru.telvolin.mtstv.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import atv.version.mts.R;

import ru.telvolin.mtstv.UtilKt;

public final class FragmentAutoSwitchOffBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Typed as TextView, so any TextView subclass with this ID passes the cast in bind.
   */
  @NonNull
  public final TextView buttonExit;

  @NonNull
  public final TextView buttonReturn;

  public FragmentAutoSwitchOffBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView buttonExit, @NonNull TextView buttonReturn) {
    this.rootView = rootView;
    this.buttonExit = buttonExit;
    this.buttonReturn = buttonReturn;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAutoSwitchOffBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView below; with attachToParent true a null parent fails there.
    View root = inflater.inflate(R.layout.fragment_auto_switch_off, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAutoSwitchOffBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Order is exit, return, info label; if return and info label are both absent, the message
      // names button_return.
      TextView buttonExit = (TextView) UtilKt.findChildViewById(rootView, R.id.button_exit);
      if (buttonExit == null) {
        id = R.id.button_exit;
        break missingId;
      }

      TextView buttonReturn = (TextView) UtilKt.findChildViewById(rootView, R.id.button_return);
      if (buttonReturn == null) {
        id = R.id.button_return;
        break missingId;
      }

      // The info label must be present for bind to succeed but is not stored, so the binding
      // exposes only the two buttons.
      TextView tvInfoLabel = (TextView) UtilKt.findChildViewById(rootView, R.id.tv_info_label);
      if (tvInfoLabel == null) {
        id = R.id.tv_info_label;
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here, after all three
      // lookups succeed.
      return new FragmentAutoSwitchOffBinding((ConstraintLayout) rootView, buttonExit, buttonReturn
          );
    }
    // id is definitely assigned, since the block can only finish through a break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
