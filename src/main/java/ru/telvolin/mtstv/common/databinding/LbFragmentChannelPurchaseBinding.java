/*
 * Binds the channel purchase screen layout to typed fields for its progress bar, subscribe and
 * details buttons, channel texts, logo, quality list and background image. inflate creates the
 * tree and delegates to bind, which walks nineteen IDs in a fixed sequence through
 * UtilKt.findChildViewById and stops at the first absent one. Only eleven of those views are kept
 * as fields. The remaining eight, such as the guidelines, logo card and grid, must be present but
 * are not exposed. The root must be a ConstraintLayout, and every field is set once in the
 * constructor.
 */
package ru.telvolin.mtstv.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.leanback.widget.VerticalGridView;
import androidx.viewbinding.ViewBinding;

import atv.version.mts.R;

import ru.telvolin.mtstv.UtilKt;

public final class LbFragmentChannelPurchaseBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar actionProgressBar;

  @NonNull
  public final TextView buttonDetails;

  @NonNull
  public final TextView buttonSubscribe;

  @NonNull
  public final TextView channelDescription;

  @NonNull
  public final ImageView channelLogo;

  @NonNull
  public final TextView channelName;

  @NonNull
  public final TextView channelSubDescription;

  @NonNull
  public final TextView packageDescription;

  @NonNull
  public final LinearLayout qualities;

  @NonNull
  public final TextView textSubscription;

  @NonNull
  public final ImageView topSectionBackground;

  /**
   * The constructor stores the references as given without checking them; bind is the path that
   * checks each argument is non-null before calling here.
   */
  public LbFragmentChannelPurchaseBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar actionProgressBar, @NonNull TextView buttonDetails,
      @NonNull TextView buttonSubscribe, @NonNull TextView channelDescription,
      @NonNull ImageView channelLogo, @NonNull TextView channelName,
      @NonNull TextView channelSubDescription, @NonNull TextView packageDescription,
      @NonNull LinearLayout qualities, @NonNull TextView textSubscription,
      @NonNull ImageView topSectionBackground) {
    this.rootView = rootView;
    this.actionProgressBar = actionProgressBar;
    this.buttonDetails = buttonDetails;
    this.buttonSubscribe = buttonSubscribe;
    this.channelDescription = channelDescription;
    this.channelLogo = channelLogo;
    this.channelName = channelName;
    this.channelSubDescription = channelSubDescription;
    this.packageDescription = packageDescription;
    this.qualities = qualities;
    this.textSubscription = textSubscription;
    this.topSectionBackground = topSectionBackground;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LbFragmentChannelPurchaseBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent for layout params only, so it returns the new root rather than the
    // parent, and bind below always receives that root.
    View root = inflater.inflate(R.layout.lb_fragment_channel_purchase, parent, false);
    // attachToParent true with a null parent makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LbFragmentChannelPurchaseBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported.
    int id;
    missingId: {
      id = R.id.actionProgressBar;
      ProgressBar actionProgressBar = (ProgressBar) UtilKt.findChildViewById(rootView, id);
      if (actionProgressBar == null) {
        break missingId;
      }

      // actions_row_background, like the other views not stored in fields, is still required: its
      // absence makes bind throw even though callers cannot reach it through the binding.
      id = R.id.actions_row_background;
      View actionsRowBackground = UtilKt.findChildViewById(rootView, id);
      if (actionsRowBackground == null) {
        break missingId;
      }

      id = R.id.buttonDetails;
      TextView buttonDetails = (TextView) UtilKt.findChildViewById(rootView, id);
      if (buttonDetails == null) {
        break missingId;
      }

      id = R.id.buttonSubscribe;
      TextView buttonSubscribe = (TextView) UtilKt.findChildViewById(rootView, id);
      if (buttonSubscribe == null) {
        break missingId;
      }

      id = R.id.channelDescription;
      TextView channelDescription = (TextView) UtilKt.findChildViewById(rootView, id);
      if (channelDescription == null) {
        break missingId;
      }

      id = R.id.channelLogo;
      ImageView channelLogo = (ImageView) UtilKt.findChildViewById(rootView, id);
      if (channelLogo == null) {
        break missingId;
      }

      id = R.id.channelName;
      TextView channelName = (TextView) UtilKt.findChildViewById(rootView, id);
      if (channelName == null) {
        break missingId;
      }

      id = R.id.channelSubDescription;
      TextView channelSubDescription = (TextView) UtilKt.findChildViewById(rootView, id);
      if (channelSubDescription == null) {
        break missingId;
      }

      // The grid is cast to the leanback VerticalGridView, so a view of another class under this
      // ID fails with ClassCastException rather than the missing-view message.
      id = R.id.container_list;
      VerticalGridView containerList = (VerticalGridView) UtilKt.findChildViewById(rootView, id);
      if (containerList == null) {
        break missingId;
      }

      id = R.id.logo_container;
      CardView logoContainer = (CardView) UtilKt.findChildViewById(rootView, id);
      if (logoContainer == null) {
        break missingId;
      }

      // This lookup, the three overscan guideline lookups below and upper_action_row_guideline at
      // the end only enforce that the layout defines them, and each must be a ConstraintLayout
      // Guideline for its cast to pass.
      id = R.id.lower_action_row_guideline;
      Guideline lowerActionRowGuideline = (Guideline) UtilKt.findChildViewById(rootView, id);
      if (lowerActionRowGuideline == null) {
        break missingId;
      }

      id = R.id.overscanGuidelineEnd;
      Guideline overscanGuidelineEnd = (Guideline) UtilKt.findChildViewById(rootView, id);
      if (overscanGuidelineEnd == null) {
        break missingId;
      }

      id = R.id.overscanGuidelineStart;
      Guideline overscanGuidelineStart = (Guideline) UtilKt.findChildViewById(rootView, id);
      if (overscanGuidelineStart == null) {
        break missingId;
      }

      id = R.id.overscanGuidelineTop;
      Guideline overscanGuidelineTop = (Guideline) UtilKt.findChildViewById(rootView, id);
      if (overscanGuidelineTop == null) {
        break missingId;
      }

      id = R.id.packageDescription;
      TextView packageDescription = (TextView) UtilKt.findChildViewById(rootView, id);
      if (packageDescription == null) {
        break missingId;
      }

      id = R.id.qualities;
      LinearLayout qualities = (LinearLayout) UtilKt.findChildViewById(rootView, id);
      if (qualities == null) {
        break missingId;
      }

      id = R.id.textSubscription;
      TextView textSubscription = (TextView) UtilKt.findChildViewById(rootView, id);
      if (textSubscription == null) {
        break missingId;
      }

      id = R.id.topSectionBackground;
      ImageView topSectionBackground = (ImageView) UtilKt.findChildViewById(rootView, id);
      if (topSectionBackground == null) {
        break missingId;
      }

      id = R.id.upper_action_row_guideline;
      Guideline upperActionRowGuideline = (Guideline) UtilKt.findChildViewById(rootView, id);
      if (upperActionRowGuideline == null) {
        break missingId;
      }

      // The root cast happens only after all nineteen lookups succeed, so a missing child is
      // reported before a wrongly typed root would be.
      return new LbFragmentChannelPurchaseBinding((ConstraintLayout) rootView, actionProgressBar,
          buttonDetails, buttonSubscribe, channelDescription, channelLogo, channelName,
          channelSubDescription, packageDescription, qualities, textSubscription,
          topSectionBackground);
    }
    // For example, if both channelLogo and qualities are absent, the break comes at channelLogo,
    // so the message names that ID alone.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
