/*
 * Holds the views of the card_episode_page layout: a FrameLayout root and the Button with id
 * pageTitle. inflate builds the layout and hands it to bind. bind looks the button up and either
 * returns a binding or throws an error naming the missing id.
 */
package ru.telvolin.mtstv.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import atv.version.mts.R;

import ru.telvolin.mtstv.UtilKt;

public final class CardEpisodePageBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final Button pageTitle;

  public CardEpisodePageBinding(@NonNull FrameLayout rootView, @NonNull Button pageTitle) {
    this.rootView = rootView;
    this.pageTitle = pageTitle;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static CardEpisodePageBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false lets parent supply layout parameters without adding the
    // view. The view is added below only when asked, and a null parent with attachToParent true
    // fails in addView.
    View root = inflater.inflate(R.layout.card_episode_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardEpisodePageBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.pageTitle;
      Button pageTitle = (Button) UtilKt.findChildViewById(rootView, id);
      if (pageTitle == null) {
        break missingId;
      }

      return new CardEpisodePageBinding((FrameLayout) rootView, pageTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
