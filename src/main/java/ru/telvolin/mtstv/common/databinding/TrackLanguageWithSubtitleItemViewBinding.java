/*
 * Binds the track language item variant that also shows a subtitle: a ConstraintLayout root, a
 * check-mark image and two scrolling text labels. inflate builds the layout unattached, adds it to
 * the parent only on request and passes the root to bind. bind looks up the image, the language
 * label and the subtitle label in that order. It throws with the resource name of the first one
 * absent, and otherwise returns a binding holding all three.
 */
package ru.telvolin.mtstv.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import atv.version.mts.R;

import ru.telvolin.mtstv.UtilKt;
import ru.telvolin.mtstv.core.view_utils.views.ScrollingTextView;

public final class TrackLanguageWithSubtitleItemViewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView checkedImage;

  @NonNull
  public final ScrollingTextView languageLabel;

  /**
   * Looked up last in bind, so its absence is reported only when the image and language label are
   * both present.
   */
  @NonNull
  public final ScrollingTextView subtitleLabel;

  public TrackLanguageWithSubtitleItemViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView checkedImage, @NonNull ScrollingTextView languageLabel,
      @NonNull ScrollingTextView subtitleLabel) {
    this.rootView = rootView;
    this.checkedImage = checkedImage;
    this.languageLabel = languageLabel;
    this.subtitleLabel = subtitleLabel;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static TrackLanguageWithSubtitleItemViewBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false gives the root proper layout params. A true
    // attachToParent with a null parent throws in addView.
    View root = inflater.inflate(R.layout.track_language_with_subtitle_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TrackLanguageWithSubtitleItemViewBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out with id still set, so the message below always names the first
    // view, in lookup order, that was not found.
    missingId: {
      id = R.id.checkedImage;
      ImageView checkedImage = (ImageView) UtilKt.findChildViewById(rootView, id);
      if (checkedImage == null) {
        break missingId;
      }

      id = R.id.languageLabel;
      ScrollingTextView languageLabel = (ScrollingTextView) UtilKt.findChildViewById(rootView, id);
      if (languageLabel == null) {
        break missingId;
      }

      id = R.id.subtitleLabel;
      ScrollingTextView subtitleLabel = (ScrollingTextView) UtilKt.findChildViewById(rootView, id);
      if (subtitleLabel == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new TrackLanguageWithSubtitleItemViewBinding((ConstraintLayout) rootView, checkedImage,
          languageLabel, subtitleLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
