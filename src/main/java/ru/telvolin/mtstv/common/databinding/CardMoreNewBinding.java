/*
 * Binds card_more_new, a FrameLayout root with one ImageView whose id is moreBackground. inflate
 * creates the tree detached, optionally adds it to parent, and then calls bind. bind fetches the
 * image and throws an error naming moreBackground when it is absent.
 */
package ru.telvolin.mtstv.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import atv.version.mts.R;

import ru.telvolin.mtstv.UtilKt;

public final class CardMoreNewBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView moreBackground;

  public CardMoreNewBinding(@NonNull FrameLayout rootView, @NonNull ImageView moreBackground) {
    this.rootView = rootView;
    this.moreBackground = moreBackground;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static CardMoreNewBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing false as attachToRoot means parent only supplies layout parameters; adding is left
    // to the attachToParent check.
    View root = inflater.inflate(R.layout.card_more_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardMoreNewBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      // The cast runs before any id is assigned, so a root that is not a FrameLayout throws
      // ClassCastException here. The missing-view message can therefore only ever name
      // moreBackground.
      FrameLayout frameLayout = (FrameLayout) rootView;

      id = R.id.moreBackground;
      ImageView moreBackground = (ImageView) UtilKt.findChildViewById(rootView, id);
      if (moreBackground == null) {
        break missingId;
      }

      return new CardMoreNewBinding(frameLayout, moreBackground);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
