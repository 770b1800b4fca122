/*
 * Binds the track language item layout to its ConstraintLayout root, a check-mark image and a
 * scrolling text label. inflate builds the layout unattached, adds it to the parent only when
 * asked, and returns the result of bind. bind looks up the image first and the label second, and
 * throws with the resource name of the first one absent.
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

public final class TrackLanguageItemViewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView checkedImage;

  @NonNull
  public final ScrollingTextView languageLabel;

  public TrackLanguageItemViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView checkedImage, @NonNull ScrollingTextView languageLabel) {
    this.rootView = rootView;
    this.checkedImage = checkedImage;
    this.languageLabel = languageLabel;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static TrackLanguageItemViewBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // If attachToParent is true and parent is null, addView throws.
    View root = inflater.inflate(R.layout.track_language_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TrackLanguageItemViewBinding bind(@NonNull View rootView) {
    int id;
    // If checkedImage is missing, the error names it even when languageLabel is also missing,
    // because the lookups stop at the first null.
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

      // Casting the root throws ClassCastException unless it is a ConstraintLayout.
      return new TrackLanguageItemViewBinding((ConstraintLayout) rootView, checkedImage,
          languageLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
