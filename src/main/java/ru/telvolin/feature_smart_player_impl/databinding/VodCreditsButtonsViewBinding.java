/*
 * Binds the credits buttons panel for VOD playback. Its RelativeLayout root holds a next-item
 * ProgressButton and two AppCompatTextView buttons, one for skipping and one for watching credits.
 * inflate builds the tree and passes it to bind. bind resolves the three buttons in order and
 * throws on the first absent ID. It passes the same root object in as both rootView and the
 * container field.
 */
package ru.telvolin.feature_smart_player_impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import atv.version.mts.R;

import ru.telvolin.feature_smart_player_impl.feature.main.ui.ProgressButton;
import ru.telvolin.mtstv.UtilKt;

/**
 * Credits buttons panel in vod mode.
 */
public final class VodCreditsButtonsViewBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  /**
   * This field and rootView refer to the same object when the binding comes from bind.
   */
  @NonNull
  public final RelativeLayout relativeLayoutTitreButtonsContainer;

  @NonNull
  public final ProgressButton textViewNext;

  @NonNull
  public final AppCompatTextView textViewSkipSplash;

  @NonNull
  public final AppCompatTextView textViewWatchCredits;

  /**
   * The constructor takes the root and the container as separate parameters, but bind supplies the
   * same view for both.
   */
  public VodCreditsButtonsViewBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout relativeLayoutTitreButtonsContainer,
      @NonNull ProgressButton textViewNext, @NonNull AppCompatTextView textViewSkipSplash,
      @NonNull AppCompatTextView textViewWatchCredits) {
    this.rootView = rootView;
    this.relativeLayoutTitreButtonsContainer = relativeLayoutTitreButtonsContainer;
    this.textViewNext = textViewNext;
    this.textViewSkipSplash = textViewSkipSplash;
    this.textViewWatchCredits = textViewWatchCredits;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static VodCreditsButtonsViewBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params during inflation, and addView attaches the root
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.vod_credits_buttons_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VodCreditsButtonsViewBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its ID.
    int id;
    // The three lookups run in order textViewNext, textViewSkipSplash, textViewWatchCredits, and
    // the first null leaves the block with id naming it.
    missingId: {
      // The root itself serves as the buttons container.
      RelativeLayout relativeLayoutTitreButtonsContainer = (RelativeLayout) rootView;

      id = R.id.textViewNext;
      ProgressButton textViewNext = UtilKt.findChildViewById(rootView, id);
      if (textViewNext == null) {
        break missingId;
      }

      id = R.id.textViewSkipSplash;
      AppCompatTextView textViewSkipSplash = UtilKt.findChildViewById(rootView, id);
      if (textViewSkipSplash == null) {
        break missingId;
      }

      id = R.id.textViewWatchCredits;
      AppCompatTextView textViewWatchCredits = UtilKt.findChildViewById(rootView, id);
      if (textViewWatchCredits == null) {
        break missingId;
      }

      // The root is cast a second time here and passed alongside the container variable, so both
      // fields receive one object.
      return new VodCreditsButtonsViewBinding((RelativeLayout) rootView,
          relativeLayoutTitreButtonsContainer, textViewNext, textViewSkipSplash,
          textViewWatchCredits);
    }
    // id holds the ID whose lookup returned null, and it is turned into a resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
