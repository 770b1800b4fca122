/*
 * Binds the item_epg_channel layout, which is inflated straight into a parent supplied by the
 * caller and then bound from that parent. inflate adds the layout's views to parent. bind then
 * looks up seven descendants by id, keeping six in fields, and stops at the first missing one with
 * a NullPointerException naming it. When created through inflate, the root field holds the parent
 * view rather than a view made by the inflater, and getRoot returns that parent.
 */
package ru.telvolin.mtstv.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import atv.version.mts.R;

import ru.telvolin.mtstv.UtilKt;
import ru.telvolin.mtstv.common.ui.ScrollingTextViewEPG;
import ru.telvolin.mtstv.common.view.TextStubChannelImageView;
import ru.telvolin.mtstv.core.view_utils.views.ScrollingTextView;

public final class ItemEpgChannelBinding implements ViewBinding {
  /**
   * Whatever view was passed to bind; no cast is applied, so any View type is accepted as the
   * root.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final TextStubChannelImageView ivChannelLogo;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final ScrollingTextViewEPG tvChannelDesc;

  @NonNull
  public final ScrollingTextView tvChannelNumber;

  @NonNull
  public final TextView tvNumber;

  public ItemEpgChannelBinding(@NonNull View rootView, @NonNull CardView cardView,
      @NonNull TextStubChannelImageView ivChannelLogo, @NonNull ImageView ivIcon,
      @NonNull ScrollingTextViewEPG tvChannelDesc, @NonNull ScrollingTextView tvChannelNumber,
      @NonNull TextView tvNumber) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.ivChannelLogo = ivChannelLogo;
    this.ivIcon = ivIcon;
    this.tvChannelDesc = tvChannelDesc;
    this.tvChannelNumber = tvChannelNumber;
    this.tvNumber = tvNumber;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEpgChannelBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checked explicitly because this layout has no standalone root to return: without a parent
    // there is nothing to inflate into or to bind from.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the layout to parent, so its views become descendants of
    // parent and binding parent finds them by id. Calling this twice on one parent adds a second
    // set of views.
    inflater.inflate(R.layout.item_epg_channel, parent);
    return bind(parent);
  }

  @NonNull
  public static ItemEpgChannelBinding bind(@NonNull View rootView) {
    // id tracks the current lookup so the error after the block can name the view that was absent.
    int id;
    missingId: {
      // Lookups run in this fixed order, which decides which id is reported when several are
      // absent; for example, if both iv_icon and tv_number are missing, iv_icon is named.
      id = R.id.card_view;
      CardView cardView = (CardView) UtilKt.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.iv_channel_logo;
      TextStubChannelImageView ivChannelLogo =
          (TextStubChannelImageView) UtilKt.findChildViewById(rootView, id);
      if (ivChannelLogo == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      ImageView ivIcon = (ImageView) UtilKt.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tv_channel_desc;
      ScrollingTextViewEPG tvChannelDesc = (ScrollingTextViewEPG) UtilKt.findChildViewById(rootView, id);
      if (tvChannelDesc == null) {
        break missingId;
      }

      // tv_channel_labels must be present for binding to succeed, but it is not kept in a field.
      id = R.id.tv_channel_labels;
      LinearLayout tvChannelLabels = (LinearLayout) UtilKt.findChildViewById(rootView, id);
      if (tvChannelLabels == null) {
        break missingId;
      }

      id = R.id.tv_channel_number;
      ScrollingTextView tvChannelNumber = (ScrollingTextView) UtilKt.findChildViewById(rootView, id);
      if (tvChannelNumber == null) {
        break missingId;
      }

      id = R.id.tv_number;
      TextView tvNumber = (TextView) UtilKt.findChildViewById(rootView, id);
      if (tvNumber == null) {
        break missingId;
      }

      return new ItemEpgChannelBinding(rootView, cardView, ivChannelLogo, ivIcon, tvChannelDesc,
          tvChannelNumber, tvNumber);
    }
    // The message carries the full resource name of the first absent id, for example one ending in
    // id/tv_number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
