/*
 * Binds the fragment_in_app_update layout. inflate creates the views and passes the root to bind,
 * which requires six child IDs and keeps the skip and update-now text views as fields next to the
 * root. The buttons layout, description, title and image are only checked for presence, so
 * removing any of them from the layout makes bind throw.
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

public final class FragmentInAppUpdateBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView inAppUpdateSkip;

  @NonNull
  public final TextView inAppUpdateUpdateNow;

  public FragmentInAppUpdateBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView inAppUpdateSkip, @NonNull TextView inAppUpdateUpdateNow) {
    this.rootView = rootView;
    this.inAppUpdateSkip = inAppUpdateSkip;
    this.inAppUpdateUpdateNow = inAppUpdateUpdateNow;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentInAppUpdateBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing parent without attaching lets the inflater derive the root's layout parameters.
    // Attachment happens afterwards through addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_in_app_update, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentInAppUpdateBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in the order written. The first null breaks out of the block with id still set
      // to that child's ID.
      id = R.id.in_app_update_buttons_layout;
      ConstraintLayout inAppUpdateButtonsLayout =
          (ConstraintLayout) UtilKt.findChildViewById(rootView, id);
      if (inAppUpdateButtonsLayout == null) {
        break missingId;
      }

      id = R.id.in_app_update_description;
      TextView inAppUpdateDescription = (TextView) UtilKt.findChildViewById(rootView, id);
      if (inAppUpdateDescription == null) {
        break missingId;
      }

      id = R.id.in_app_update_skip;
      TextView inAppUpdateSkip = (TextView) UtilKt.findChildViewById(rootView, id);
      if (inAppUpdateSkip == null) {
        break missingId;
      }

      id = R.id.in_app_update_title;
      TextView inAppUpdateTitle = (TextView) UtilKt.findChildViewById(rootView, id);
      if (inAppUpdateTitle == null) {
        break missingId;
      }

      id = R.id.in_app_update_update_now;
      TextView inAppUpdateUpdateNow = (TextView) UtilKt.findChildViewById(rootView, id);
      if (inAppUpdateUpdateNow == null) {
        break missingId;
      }

      id = R.id.in_app_update_video;
      // The cast is checked at runtime, so a view with this ID that is not an ImageView fails with
      // ClassCastException rather than with the missing-ID error.
      ImageView inAppUpdateVideo = (ImageView) UtilKt.findChildViewById(rootView, id);
      if (inAppUpdateVideo == null) {
        break missingId;
      }

      return new FragmentInAppUpdateBinding((ConstraintLayout) rootView, inAppUpdateSkip,
          inAppUpdateUpdateNow);
    }
    // For example, if in_app_update_title is absent, the message ends with the full resource name
    // of that ID, in the form package:id/in_app_update_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
