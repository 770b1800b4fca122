/*
 * Binds the subtitles panel layout, a FrameLayout root around a single TextView for subtitle text.
 * inflate builds the tree and calls bind. bind requires the TextView and throws with its resource
 * name if it cannot be found.
 */
package ru.telvolin.feature_smart_player_impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import atv.version.mts.R;

import ru.telvolin.mtstv.UtilKt;

/**
 * Represents subtitles panel.
 */
public final class SubtitlesPanelBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView subtitlesTextView;

  /**
   * Stores the root and the text view in final fields for the binding's lifetime.
   */
  public SubtitlesPanelBinding(@NonNull FrameLayout rootView,
      @NonNull TextView subtitlesTextView) {
    this.rootView = rootView;
    this.subtitlesTextView = subtitlesTextView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static SubtitlesPanelBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching gives the root the parent's layout params.
    // addView attaches it only when asked.
    View root = inflater.inflate(R.layout.subtitles_panel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SubtitlesPanelBinding bind(@NonNull View rootView) {
    // Looks up the required child; if it is missing, it is reported by its ID.
    int id;
    // A null from the lookup breaks out of the block, so the constructor is reached only when the
    // TextView exists.
    missingId: {
      id = R.id.subtitlesTextView;
      TextView subtitlesTextView = UtilKt.findChildViewById(rootView, id);
      if (subtitlesTextView == null) {
        break missingId;
      }

      // A root that is not a FrameLayout fails this cast with ClassCastException.
      return new SubtitlesPanelBinding((FrameLayout) rootView, subtitlesTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
