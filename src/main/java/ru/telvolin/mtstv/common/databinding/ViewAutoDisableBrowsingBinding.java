/*
 * Binds the auto-disable browsing layout, whose root is a FrameLayout, to three child references
 * plus the root. inflate inflates without attaching, optionally adds the root to parent, and
 * passes it to bind; bind checks six ids in order and throws on the first absent one.
 */
package ru.telvolin.mtstv.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import atv.version.mts.R;

import ru.telvolin.mtstv.UtilKt;

public final class ViewAutoDisableBrowsingBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView autoDisablingDescription;

  @NonNull
  public final View progressView;

  /**
   * Same object as rootView: bind fills both from the root view, so the layout's top-level
   * FrameLayout serves both fields.
   */
  @NonNull
  public final FrameLayout rootDisableLayout;

  public ViewAutoDisableBrowsingBinding(@NonNull FrameLayout rootView,
      @NonNull TextView autoDisablingDescription, @NonNull View progressView,
      @NonNull FrameLayout rootDisableLayout) {
    this.rootView = rootView;
    this.autoDisablingDescription = autoDisablingDescription;
    this.progressView = progressView;
    this.rootDisableLayout = rootDisableLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAutoDisableBrowsingBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflates detached, so a non-null parent only supplies layout params; parent must be non-null
    // when attachToParent is true, since addView is called on it.
    View root = inflater.inflate(R.layout.view_auto_disable_browsing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAutoDisableBrowsingBinding bind(@NonNull View rootView) {
    // Every required child is looked up in turn; the first missing id is reported.
    int id;
    missingId: {
      // auto_disable_container, background_animation_view, bg_button and disable_title must all be
      // present for bind to return, though the binding keeps no reference to them.
      id = R.id.auto_disable_container;
      ConstraintLayout autoDisableContainer = UtilKt.findChildViewById(rootView, id);
      if (autoDisableContainer == null) {
        break missingId;
      }

      id = R.id.auto_disabling_description;
      TextView autoDisablingDescription = UtilKt.findChildViewById(rootView, id);
      if (autoDisablingDescription == null) {
        break missingId;
      }

      id = R.id.background_animation_view;
      CardView backgroundAnimationView = UtilKt.findChildViewById(rootView, id);
      if (backgroundAnimationView == null) {
        break missingId;
      }

      id = R.id.bg_button;
      View bgButton = UtilKt.findChildViewById(rootView, id);
      if (bgButton == null) {
        break missingId;
      }

      id = R.id.disable_title;
      TextView disableTitle = UtilKt.findChildViewById(rootView, id);
      if (disableTitle == null) {
        break missingId;
      }

      id = R.id.progress_view;
      View progressView = UtilKt.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }

      // This is a cast, not a lookup: if the root is not a FrameLayout it throws
      // ClassCastException even though every id was found.
      FrameLayout rootDisableLayout = (FrameLayout) rootView;

      return new ViewAutoDisableBrowsingBinding((FrameLayout) rootView, autoDisablingDescription,
          progressView, rootDisableLayout);
    }
    // Reached only through a break; the name has the package:type/entry form, so a missing
    // progress_view ends the message with id/progress_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
