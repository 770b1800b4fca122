/*
 * Binds the subscription details button layout, whose root is a LinearLayout, to twelve typed
 * child views. These include a RecyclerView of action buttons, a logo image and several text views
 * for title, description and subscription status. inflate builds the layout unattached, adds it to
 * the parent on request and passes the root to bind. bind resolves every id in the same order as
 * the fields. It either returns a binding holding all twelve or throws naming the first id it
 * could not find.
 */
package ru.telvolin.mtstv.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import atv.version.mts.R;

import ru.telvolin.mtstv.UtilKt;
import ru.telvolin.mtstv.common.views.RoundCornerImageView;

public final class SubscriptionDetailsButtonBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RecyclerView actionButtons;

  @NonNull
  public final TextView actionDescription;

  @NonNull
  public final TextView description;

  @NonNull
  public final RoundCornerImageView ivLogo;

  @NonNull
  public final TextView name;

  @NonNull
  public final ConstraintLayout premiumContainer;

  @NonNull
  public final TextView purchaseDescription;

  /**
   * A plain View, so any view class may sit under this id in the layout.
   */
  @NonNull
  public final View subscribedIndicator;

  @NonNull
  public final LinearLayout subscribedLabel;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvSubscribedStatus;

  @NonNull
  public final TextView tvTitle;

  /**
   * Argument order must match the call in bind. Many parameters share the TextView type, so
   * swapping two would still compile but point fields at the wrong views.
   */
  public SubscriptionDetailsButtonBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView actionButtons, @NonNull TextView actionDescription,
      @NonNull TextView description, @NonNull RoundCornerImageView ivLogo, @NonNull TextView name,
      @NonNull ConstraintLayout premiumContainer, @NonNull TextView purchaseDescription,
      @NonNull View subscribedIndicator, @NonNull LinearLayout subscribedLabel,
      @NonNull TextView tvDescription, @NonNull TextView tvSubscribedStatus,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.actionButtons = actionButtons;
    this.actionDescription = actionDescription;
    this.description = description;
    this.ivLogo = ivLogo;
    this.name = name;
    this.premiumContainer = premiumContainer;
    this.purchaseDescription = purchaseDescription;
    this.subscribedIndicator = subscribedIndicator;
    this.subscribedLabel = subscribedLabel;
    this.tvDescription = tvDescription;
    this.tvSubscribedStatus = tvSubscribedStatus;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static SubscriptionDetailsButtonBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching happens below, and only when
    // attachToParent is true, in which case parent must not be null.
    View root = inflater.inflate(R.layout.subscription_details_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SubscriptionDetailsButtonBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup jumps past the return with id still naming the view just searched for. If,
    // say, both name and tvTitle are absent, only name is reported, because lookups stop at the
    // first failure.
    missingId: {
      id = R.id.actionButtons;
      RecyclerView actionButtons = (RecyclerView) UtilKt.findChildViewById(rootView, id);
      if (actionButtons == null) {
        break missingId;
      }

      id = R.id.actionDescription;
      TextView actionDescription = (TextView) UtilKt.findChildViewById(rootView, id);
      if (actionDescription == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = (TextView) UtilKt.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.ivLogo;
      // Requires a RoundCornerImageView or a subclass under this id; otherwise the cast throws
      // ClassCastException.
      RoundCornerImageView ivLogo = (RoundCornerImageView) UtilKt.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = (TextView) UtilKt.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.premiumContainer;
      ConstraintLayout premiumContainer = (ConstraintLayout) UtilKt.findChildViewById(rootView, id);
      if (premiumContainer == null) {
        break missingId;
      }

      id = R.id.purchaseDescription;
      TextView purchaseDescription = (TextView) UtilKt.findChildViewById(rootView, id);
      if (purchaseDescription == null) {
        break missingId;
      }

      id = R.id.subscribedIndicator;
      View subscribedIndicator = UtilKt.findChildViewById(rootView, id);
      if (subscribedIndicator == null) {
        break missingId;
      }

      id = R.id.subscribedLabel;
      LinearLayout subscribedLabel = (LinearLayout) UtilKt.findChildViewById(rootView, id);
      if (subscribedLabel == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      TextView tvDescription = (TextView) UtilKt.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tvSubscribedStatus;
      TextView tvSubscribedStatus = (TextView) UtilKt.findChildViewById(rootView, id);
      if (tvSubscribedStatus == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = (TextView) UtilKt.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException; reaching here
      // means all twelve lookups returned non-null.
      return new SubscriptionDetailsButtonBinding((LinearLayout) rootView, actionButtons,
          actionDescription, description, ivLogo, name, premiumContainer, purchaseDescription,
          subscribedIndicator, subscribedLabel, tvDescription, tvSubscribedStatus, tvTitle);
    }
    // Converts the failing id into its full resource name, so the exception message identifies the
    // view by name rather than by number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
