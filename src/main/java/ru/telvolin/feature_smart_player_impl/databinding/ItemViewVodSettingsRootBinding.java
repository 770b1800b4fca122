/*
 * Binds the settings root-row layout, whose RelativeLayout root holds a BulbView, a title and a
 * subtitle. inflate creates the tree and passes it to bind. bind checks the required children in a
 * fixed order and throws on the first that is absent. A binding returned by bind therefore has
 * every exposed field set. The fields are final, so one binding stays tied to one view tree for
 * its lifetime.
 */
package ru.telvolin.feature_smart_player_impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import atv.version.mts.R;

import ru.telvolin.feature_smart_player_impl.feature.main.ui.tooltip.BulbView;
import ru.telvolin.mtstv.UtilKt;

/**
 * Represents binding for the item_view_vod_settings_root layout.
 */
public final class ItemViewVodSettingsRootBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final BulbView bulb;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  /**
   * Unlike the item binding, the root comes first here, followed by bulb, subtitle and title in
   * that order.
   */
  public ItemViewVodSettingsRootBinding(@NonNull RelativeLayout rootView, @NonNull BulbView bulb,
      @NonNull TextView subtitle, @NonNull TextView title) {
    this.rootView = rootView;
    this.bulb = bulb;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemViewVodSettingsRootBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The tree is inflated against the parent for layout params but not attached, so attachment
    // happens only when attachToParent is true.
    View root = inflater.inflate(R.layout.item_view_vod_settings_root, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemViewVodSettingsRootBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its ID.
    int id;
    // A null lookup result breaks out of this block, so only a tree in which all four IDs resolve
    // reaches the constructor call.
    missingId: {
      // The IDs here mix atv.version.mts.R (bulb, subtitle) and ru.valvonex.adv.R (icon, title).
      id = R.id.bulb;
      BulbView bulb = UtilKt.findChildViewById(rootView, id);
      if (bulb == null) {
        break missingId;
      }

      id = ru.valvonex.adv.R.id.icon;
      ImageView icon = UtilKt.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = UtilKt.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = ru.valvonex.adv.R.id.title;
      TextView title = UtilKt.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the layout's root is not a RelativeLayout.
      return new ItemViewVodSettingsRootBinding((RelativeLayout) rootView, bulb, subtitle, title);
    }
    // id holds whichever lookup broke out of the block, and its resource name is put into the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
