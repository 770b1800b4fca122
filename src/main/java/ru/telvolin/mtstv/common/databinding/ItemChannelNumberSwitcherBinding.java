/*
 * Binds the item_channel_number_switcher layout to typed references for the channel logo, name and
 * number. inflate creates the tree and passes its root to bind, which finds the three children by
 * id and wraps them with the root. A missing child stops binding with a NullPointerException
 * naming its id.
 */
package ru.telvolin.mtstv.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import atv.version.mts.R;

import ru.telvolin.mtstv.UtilKt;

public final class ItemChannelNumberSwitcherBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView channelLogo;

  @NonNull
  public final TextView channelName;

  @NonNull
  public final TextView channelNumber;

  /**
   * Refers to the same LinearLayout object as rootView, because bind passes the root cast twice.
   * Changes made through either field affect the one view.
   */
  @NonNull
  public final LinearLayout llChannelSwitcherRoot;

  public ItemChannelNumberSwitcherBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView channelLogo, @NonNull TextView channelName,
      @NonNull TextView channelNumber, @NonNull LinearLayout llChannelSwitcherRoot) {
    this.rootView = rootView;
    this.channelLogo = channelLogo;
    this.channelName = channelName;
    this.channelNumber = channelNumber;
    this.llChannelSwitcherRoot = llChannelSwitcherRoot;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChannelNumberSwitcherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against the parent for layout params only. Attaching is done below on request and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.item_channel_number_switcher, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChannelNumberSwitcherBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out keeps id at the failed lookup. Example: if channelLogo and channelName resolve
    // but channelNumber does not, the error names channelNumber.
    missingId: {
      id = R.id.channelLogo;
      ImageView channelLogo = UtilKt.findChildViewById(rootView, id);
      if (channelLogo == null) {
        break missingId;
      }

      id = R.id.channelName;
      TextView channelName = UtilKt.findChildViewById(rootView, id);
      if (channelName == null) {
        break missingId;
      }

      id = R.id.channelNumber;
      TextView channelNumber = UtilKt.findChildViewById(rootView, id);
      if (channelNumber == null) {
        break missingId;
      }

      // The root itself serves as this field and is not looked up by id. A root that is not a
      // LinearLayout throws ClassCastException here, before the constructor runs.
      LinearLayout llChannelSwitcherRoot = (LinearLayout) rootView;

      return new ItemChannelNumberSwitcherBinding((LinearLayout) rootView, channelLogo, channelName,
          channelNumber, llChannelSwitcherRoot);
    }
    // Runs only after a break and converts the last id tried into its resource name for the
    // message.
    String missingResourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingResourceName));
  }
}
