/*
 * Binds the languages_infopanel layout, a FrameLayout root with three LinearLayout panels and
 * three RecyclerView lists, into typed fields. inflate creates the layout against an optional
 * parent and calls bind. bind looks up seven child ids in order and throws a NullPointerException
 * naming the first one absent. filtersTitle must be present but is not kept, so the binding
 * exposes the root plus six views.
 */
package ru.telvolin.mtstv.common.databinding;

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

public final class LanguagesInfopanelBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  /**
   * Each list and panel field holds the view bind found under the id of the same name.
   */
  @NonNull
  public final RecyclerView audioLanguagesList;

  @NonNull
  public final LinearLayout audioTracksPanel;

  @NonNull
  public final RecyclerView settingsList;

  @NonNull
  public final LinearLayout settingsPanel;

  @NonNull
  public final RecyclerView subtitlesLanguagesList;

  @NonNull
  public final LinearLayout subtitlesPanel;

  public LanguagesInfopanelBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView audioLanguagesList, @NonNull LinearLayout audioTracksPanel,
      @NonNull RecyclerView settingsList, @NonNull LinearLayout settingsPanel,
      @NonNull RecyclerView subtitlesLanguagesList, @NonNull LinearLayout subtitlesPanel) {
    this.rootView = rootView;
    this.audioLanguagesList = audioLanguagesList;
    this.audioTracksPanel = audioTracksPanel;
    this.settingsList = settingsList;
    this.settingsPanel = settingsPanel;
    this.subtitlesLanguagesList = subtitlesLanguagesList;
    this.subtitlesPanel = subtitlesPanel;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static LanguagesInfopanelBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater size the root for parent without
    // adding it; adding is done only on request below.
    View root = inflater.inflate(R.layout.languages_infopanel, parent, false);
    // If attachToParent is true, parent must be non-null or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LanguagesInfopanelBinding bind(@NonNull View rootView) {
    // id always holds the id being searched, so a break leaves it naming the missing view.
    int id;
    missingId: {
      id = R.id.audioLanguagesList;
      RecyclerView audioLanguagesList = (RecyclerView) UtilKt.findChildViewById(rootView, id);
      if (audioLanguagesList == null) {
        break missingId;
      }

      id = R.id.audioTracksPanel;
      LinearLayout audioTracksPanel = (LinearLayout) UtilKt.findChildViewById(rootView, id);
      if (audioTracksPanel == null) {
        break missingId;
      }

      // filtersTitle is required for binding to succeed but is not stored in any field.
      id = R.id.filtersTitle;
      TextView filtersTitle = (TextView) UtilKt.findChildViewById(rootView, id);
      if (filtersTitle == null) {
        break missingId;
      }

      // The root is cast after three lookups, so a root that is not a FrameLayout throws
      // ClassCastException here rather than before the first lookup.
      FrameLayout languageInfopanelLayout = (FrameLayout) rootView;

      id = R.id.settingsList;
      RecyclerView settingsList = (RecyclerView) UtilKt.findChildViewById(rootView, id);
      if (settingsList == null) {
        break missingId;
      }

      id = R.id.settingsPanel;
      LinearLayout settingsPanel = (LinearLayout) UtilKt.findChildViewById(rootView, id);
      if (settingsPanel == null) {
        break missingId;
      }

      id = R.id.subtitlesLanguagesList;
      RecyclerView subtitlesLanguagesList = (RecyclerView) UtilKt.findChildViewById(rootView, id);
      if (subtitlesLanguagesList == null) {
        break missingId;
      }

      id = R.id.subtitlesPanel;
      LinearLayout subtitlesPanel = (LinearLayout) UtilKt.findChildViewById(rootView, id);
      if (subtitlesPanel == null) {
        break missingId;
      }

      // languageInfopanelLayout is the cast root and becomes rootView.
      return new LanguagesInfopanelBinding(languageInfopanelLayout, audioLanguagesList,
          audioTracksPanel, settingsList, settingsPanel, subtitlesLanguagesList,
          subtitlesPanel);
    }
    // Names the first absent id in lookup order; for example, missing both settingsList and
    // subtitlesPanel reports settingsList.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
