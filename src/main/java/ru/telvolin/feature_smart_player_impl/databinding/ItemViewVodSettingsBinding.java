/*
 * Wraps the settings-item layout and exposes its ConstraintLayout root, icon, title and subtitle
 * as final fields. A caller either calls inflate, which builds the view tree from the layout
 * resource and hands it to bind, or calls bind on a tree it already has. bind resolves each child
 * by ID in a fixed order. It either returns an instance with every field set or throws, so a
 * binding it returns never holds a null view.
 */
package ru.telvolin.feature_smart_player_impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import ru.valvonex.adv.R;
import ru.telvolin.mtstv.UtilKt;

/**
 * Represents binding for the item_view_vod_settings layout.
 */
public final class ItemViewVodSettingsBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  /**
   * The parameter order differs from the field order, with the root last, so callers must pass the
   * ConstraintLayout as the fourth argument.
   */
  public ItemViewVodSettingsBinding(@NonNull ImageView icon, @NonNull TextView subtitle,
      @NonNull TextView title, @NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
    this.icon = icon;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemViewVodSettingsBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false lets the parent supply the root's layout params,
    // while attachment is left to the explicit addView below.
    View root = inflater.inflate(atv.version.mts.R.layout.item_view_vod_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemViewVodSettingsBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its ID.
    int id;
    // Any break leaves this labeled block before the return, so control falls through to the throw
    // with id still set to the lookup that failed. For example, if icon is found but subtitle is
    // not, id holds the subtitle ID.
    missingId: {
      // The icon and title IDs come from ru.valvonex.adv.R, while subtitle comes from
      // atv.version.mts.R. Each must match the ID used in the layout.
      id = R.id.icon;
      ImageView icon = UtilKt.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = atv.version.mts.R.id.subtitle;
      TextView subtitle = UtilKt.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = UtilKt.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is cast here, so a root that is not a ConstraintLayout fails with
      // ClassCastException rather than with the missing-view error.
      return new ItemViewVodSettingsBinding(icon, subtitle, title, (ConstraintLayout) rootView);
    }
    // getResourceName turns the numeric ID into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
