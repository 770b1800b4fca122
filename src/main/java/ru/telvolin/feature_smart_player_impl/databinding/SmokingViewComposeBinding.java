/*
 * Binds a layout whose FrameLayout root holds one ComposeView, a View that hosts Jetpack Compose
 * UI. inflate builds the tree and calls bind. bind fails with an exception naming the
 * ComposeView's ID if that view is absent.
 */
package ru.telvolin.feature_smart_player_impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;

import atv.version.mts.R;

import ru.telvolin.mtstv.UtilKt;

/**
 * Represents binding for the compose toast container.
 */
public final class SmokingViewComposeBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ComposeView composeToast;

  /**
   * Both views are stored in final fields, so the binding stays tied to this tree.
   */
  public SmokingViewComposeBinding(@NonNull FrameLayout rootView,
      @NonNull ComposeView composeToast) {
    this.rootView = rootView;
    this.composeToast = composeToast;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static SmokingViewComposeBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent provides layout params during inflation, and attachment is done separately below.
    View root = inflater.inflate(R.layout.smoking_view_compose, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SmokingViewComposeBinding bind(@NonNull View rootView) {
    // Looks up the required child; if it is missing, it is reported by its ID.
    int id;
    // The one lookup breaks out on null, skipping the return so the throw below runs.
    missingId: {
      id = R.id.composeToast;
      ComposeView composeToast = UtilKt.findChildViewById(rootView, id);
      if (composeToast == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or the cast throws ClassCastException.
      return new SmokingViewComposeBinding((FrameLayout) rootView, composeToast);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
