/*
 * Binds fragment_no_internet and keeps its ConstraintLayout root plus two TextViews, exitButton
 * and setupButton. bind checks eight ids in a fixed order, and each must resolve to its cast type,
 * including the six it does not store. The first lookup that yields null raises a
 * NullPointerException carrying that id's resource name.
 */
package ru.telvolin.mtstv.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import atv.version.mts.R;

import ru.telvolin.mtstv.UtilKt;

public final class FragmentNoInternetBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView exitButton;

  @NonNull
  public final TextView setupButton;

  public FragmentNoInternetBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView exitButton, @NonNull TextView setupButton) {
    this.rootView = rootView;
    this.exitButton = exitButton;
    this.setupButton = setupButton;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNoInternetBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflates against the parent for layout params without attaching it. When attachToParent is
    // true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.fragment_no_internet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNoInternetBinding bind(@NonNull View rootView) {
    int id;
    // Each null lookup breaks out of this block with id holding the failed id. Control then skips
    // the return and reaches the throw.
    missingId: {
      id = R.id.error;
      TextView error = (TextView) UtilKt.findChildViewById(rootView, id);
      if (error == null) {
        break missingId;
      }

      id = R.id.exit_button;
      TextView exitButton = (TextView) UtilKt.findChildViewById(rootView, id);
      if (exitButton == null) {
        break missingId;
      }

      id = R.id.no_internet_buttons_container;
      LinearLayout noInternetButtonsContainer = (LinearLayout) UtilKt.findChildViewById(rootView, id);
      if (noInternetButtonsContainer == null) {
        break missingId;
      }

      id = R.id.no_internet_description;
      TextView noInternetDescription = (TextView) UtilKt.findChildViewById(rootView, id);
      if (noInternetDescription == null) {
        break missingId;
      }

      id = R.id.no_internet_right_image;
      // Looked up as a plain View with no cast, so any view class is accepted at
      // no_internet_right_image and only its absence fails.
      View noInternetRightImage = UtilKt.findChildViewById(rootView, id);
      if (noInternetRightImage == null) {
        break missingId;
      }

      id = R.id.no_internet_title;
      TextView noInternetTitle = (TextView) UtilKt.findChildViewById(rootView, id);
      if (noInternetTitle == null) {
        break missingId;
      }

      id = R.id.set_up_connection_tv;
      TextView setUpConnectionTv = (TextView) UtilKt.findChildViewById(rootView, id);
      if (setUpConnectionTv == null) {
        break missingId;
      }

      id = R.id.setup_button;
      TextView setupButton = (TextView) UtilKt.findChildViewById(rootView, id);
      if (setupButton == null) {
        break missingId;
      }

      // Reached once all eight ids resolved. The root must be a ConstraintLayout for this cast.
      return new FragmentNoInternetBinding((ConstraintLayout) rootView, exitButton, setupButton);
    }
    // getResourceName gives a readable package:type/entry name for the id that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
