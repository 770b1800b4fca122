/*
 * Binds the VOD settings menu layout, a FrameLayout holding a filters title and subtitle and a
 * RecyclerView list of settings. inflate builds the tree from the layout resource and passes it to
 * bind. bind looks up each required child in a fixed order and throws, naming the first absent ID.
 * Only the root, the two text views and the list are stored on the returned instance.
 */
package ru.telvolin.feature_smart_player_impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import atv.version.mts.R;

import ru.telvolin.mtstv.UtilKt;

/**
 * Represents binding for settings menu in vod mode.
 */
public final class LayoutVodSettingsBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView filtersSubtitle;

  @NonNull
  public final TextView filtersTitle;

  @NonNull
  public final RecyclerView settingsList;

  /**
   * Each argument is stored unchanged in a final field, so the binding keeps references to these
   * exact views.
   */
  public LayoutVodSettingsBinding(@NonNull FrameLayout rootView,
      @NonNull TextView filtersSubtitle, @NonNull TextView filtersTitle,
      @NonNull RecyclerView settingsList) {
    this.rootView = rootView;
    this.filtersSubtitle = filtersSubtitle;
    this.filtersTitle = filtersTitle;
    this.settingsList = settingsList;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutVodSettingsBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but attachToRoot false gives the root the parent's layout params
    // without adding it; addView below attaches it only on request.
    View root = inflater.inflate(R.layout.layout_vod_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutVodSettingsBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its ID.
    int id;
    // The lookups run in order filtersSubtitle, filtersTitle, otherSettingsPanel, settingsList. If
    // two are absent, the exception names the earlier one, because the block is left at the first
    // null.
    missingId: {
      id = R.id.filtersSubtitle;
      TextView filtersSubtitle = UtilKt.findChildViewById(rootView, id);
      if (filtersSubtitle == null) {
        break missingId;
      }

      id = R.id.filtersTitle;
      TextView filtersTitle = UtilKt.findChildViewById(rootView, id);
      if (filtersTitle == null) {
        break missingId;
      }

      id = R.id.otherSettingsPanel;
      LinearLayout otherSettingsPanel = UtilKt.findChildViewById(rootView, id);
      if (otherSettingsPanel == null) {
        break missingId;
      }

      // settingsList is typed as RecyclerView, and the generic lookup returns it as that type for
      // the field.
      id = R.id.settingsList;
      RecyclerView settingsList = UtilKt.findChildViewById(rootView, id);
      if (settingsList == null) {
        break missingId;
      }

      // The cast requires the layout root to be a FrameLayout, otherwise ClassCastException is
      // thrown.
      return new LayoutVodSettingsBinding((FrameLayout) rootView, filtersSubtitle, filtersTitle,
          settingsList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
