/*
 * Binds the VOD player's custom controller, a LinearLayout root holding position, separator and
 * duration text views and a RoundedTimeBar seek bar. inflate builds the tree from the layout
 * resource and calls bind. bind requires more child IDs than it stores, so a layout lacking any of
 * them throws even though the stored fields would be complete. A returned binding has every
 * exposed field set.
 */
package ru.telvolin.feature_smart_player_impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import atv.version.mts.R;

import ru.telvolin.feature_smart_player_impl.feature.timeline.view.timebar.RoundedTimeBar;
import ru.telvolin.mtstv.UtilKt;

/**
 * Represents custom controller for vod player.
 */
public final class VodCustomControllerBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView durationTime;

  @NonNull
  public final TextView positionTime;

  @NonNull
  public final RoundedTimeBar seekBar;

  @NonNull
  public final TextView separatorTime;

  /**
   * Fields are stored as given, so callers that build the binding directly are responsible for
   * passing non-null views.
   */
  public VodCustomControllerBinding(@NonNull LinearLayout rootView,
      @NonNull TextView durationTime, @NonNull TextView positionTime,
      @NonNull RoundedTimeBar seekBar, @NonNull TextView separatorTime) {
    this.rootView = rootView;
    this.durationTime = durationTime;
    this.positionTime = positionTime;
    this.seekBar = seekBar;
    this.separatorTime = separatorTime;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static VodCustomControllerBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but attachToRoot false gives the root the parent's layout params,
    // and addView below attaches it only on request.
    View root = inflater.inflate(R.layout.vod_custom_controller, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VodCustomControllerBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its ID.
    int id;
    // The block checks six IDs in order, and each null result breaks out with id naming that
    // lookup.
    missingId: {
      id = R.id.durationTime;
      TextView durationTime = UtilKt.findChildViewById(rootView, id);
      if (durationTime == null) {
        break missingId;
      }

      id = R.id.playButton;
      ImageView playButton = UtilKt.findChildViewById(rootView, id);
      if (playButton == null) {
        break missingId;
      }

      // The cast sits between lookups, so a missing durationTime or playButton is reported before
      // a root that is not a LinearLayout would throw ClassCastException.
      LinearLayout rootLayout = (LinearLayout) rootView;

      id = R.id.positionTime;
      TextView positionTime = UtilKt.findChildViewById(rootView, id);
      if (positionTime == null) {
        break missingId;
      }

      // seekBar must be a RoundedTimeBar in the layout. A different view type with this ID fails
      // on assignment rather than returning null.
      id = R.id.seekBar;
      RoundedTimeBar seekBar = UtilKt.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.separatorTime;
      TextView separatorTime = UtilKt.findChildViewById(rootView, id);
      if (separatorTime == null) {
        break missingId;
      }

      id = R.id.titleBlockStub;
      ViewStub titleBlockStub = UtilKt.findChildViewById(rootView, id);
      if (titleBlockStub == null) {
        break missingId;
      }

      // rootLayout is the already-cast root, so no second cast is needed here.
      return new VodCustomControllerBinding(rootLayout, durationTime, positionTime,
          seekBar, separatorTime);
    }
    // getResourceName converts whichever ID failed into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
