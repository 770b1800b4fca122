/*
 * Binds the top menu for VOD playback. Its RelativeLayout root holds a LinearLayout of buttons, a
 * description TextView and four ImageButtonView buttons: fromStart, pipMode, series and subtitles.
 * inflate builds the tree and hands it to bind. bind resolves all six children in declaration
 * order and throws, naming the first absent ID. A returned binding keeps final references to every
 * one of them.
 */
package ru.telvolin.feature_smart_player_impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import atv.version.mts.R;

import ru.telvolin.feature_smart_player_impl.feature.main.ui.tooltip.ImageButtonView;
import ru.telvolin.mtstv.UtilKt;

/**
 * Represents top menu for watch vod mode.
 */
public final class VodCustomTopmenuBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  /**
   * Holds the button row as a LinearLayout, separate from the individual button fields.
   */
  @NonNull
  public final LinearLayout buttonsLayout;

  @NonNull
  public final TextView description;

  @NonNull
  public final ImageButtonView fromStart;

  @NonNull
  public final ImageButtonView pipMode;

  @NonNull
  public final ImageButtonView series;

  @NonNull
  public final ImageButtonView subtitles;

  /**
   * Seven arguments are stored unchanged, in the same order as the field declarations.
   */
  public VodCustomTopmenuBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout buttonsLayout, @NonNull TextView description,
      @NonNull ImageButtonView fromStart, @NonNull ImageButtonView pipMode,
      @NonNull ImageButtonView series, @NonNull ImageButtonView subtitles) {
    this.rootView = rootView;
    this.buttonsLayout = buttonsLayout;
    this.description = description;
    this.fromStart = fromStart;
    this.pipMode = pipMode;
    this.series = series;
    this.subtitles = subtitles;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static VodCustomTopmenuBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params while inflating, but the root is added to it only by the
    // addView call below.
    View root = inflater.inflate(R.layout.vod_custom_topmenu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VodCustomTopmenuBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its ID.
    int id;
    // Lookups proceed in the order buttonsLayout, description, fromStart, pipMode, series,
    // subtitles. If only series and subtitles are absent, the message names series, since the
    // block is left at the first null.
    missingId: {
      id = R.id.buttonsLayout;
      LinearLayout buttonsLayout = UtilKt.findChildViewById(rootView, id);
      if (buttonsLayout == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = UtilKt.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      // All four button lookups expect ImageButtonView. A view of another type under one of these
      // IDs fails on assignment rather than producing the missing-view error.
      id = R.id.fromStart;
      ImageButtonView fromStart = UtilKt.findChildViewById(rootView, id);
      if (fromStart == null) {
        break missingId;
      }

      id = R.id.pipMode;
      ImageButtonView pipMode = UtilKt.findChildViewById(rootView, id);
      if (pipMode == null) {
        break missingId;
      }

      id = R.id.series;
      ImageButtonView series = UtilKt.findChildViewById(rootView, id);
      if (series == null) {
        break missingId;
      }

      id = R.id.subtitles;
      ImageButtonView subtitles = UtilKt.findChildViewById(rootView, id);
      if (subtitles == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws ClassCastException after all six
      // children were found.
      return new VodCustomTopmenuBinding((RelativeLayout) rootView, buttonsLayout, description,
          fromStart, pipMode, series, subtitles);
    }
    // id still holds the failing lookup's ID here, and it becomes a resource name in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
