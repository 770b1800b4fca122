/*
 * Wraps the card_expand_subscription layout, whose root is a FrameLayout, and the ten child views
 * it exposes. inflate creates the tree and passes it to bind. bind looks each id up in a fixed
 * order, stops at the first one that yields null, and throws with that id's resource name. Besides
 * the stored views, bind also requires views with ids dark and preview, which it checks but does
 * not keep.
 */
package ru.telvolin.mtstv.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import atv.version.mts.R;

import ru.telvolin.mtstv.UtilKt;

public final class CardExpandSubscriptionBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView ageRestriction;

  @NonNull
  public final TextView bigPriceText;

  /**
   * bind sets this to the same object as rootView, so when the binding is built through bind the
   * two fields are one view.
   */
  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final FrameLayout previewCardView;

  @NonNull
  public final TextView shortInfoText;

  @NonNull
  public final TextView stateText;

  @NonNull
  public final TextView subscriptionDescription;

  @NonNull
  public final TextView subscriptionName;

  @NonNull
  public final TextView tvFrom;

  @NonNull
  public final TextView tvProlongation;

  public CardExpandSubscriptionBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView ageRestriction, @NonNull TextView bigPriceText,
      @NonNull FrameLayout frameLayout, @NonNull FrameLayout previewCardView,
      @NonNull TextView shortInfoText, @NonNull TextView stateText,
      @NonNull TextView subscriptionDescription, @NonNull TextView subscriptionName,
      @NonNull TextView tvFrom, @NonNull TextView tvProlongation) {
    this.rootView = rootView;
    this.ageRestriction = ageRestriction;
    this.bigPriceText = bigPriceText;
    this.frameLayout = frameLayout;
    this.previewCardView = previewCardView;
    this.shortInfoText = shortInfoText;
    this.stateText = stateText;
    this.subscriptionDescription = subscriptionDescription;
    this.subscriptionName = subscriptionName;
    this.tvFrom = tvFrom;
    this.tvProlongation = tvProlongation;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static CardExpandSubscriptionBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached, so parent only provides layout parameters; attachToParent
    // then decides whether it is added.
    View root = inflater.inflate(R.layout.card_expand_subscription, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardExpandSubscriptionBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // Each step sets id before its lookup, so after a break id still names the view that was
    // absent. For example, if tvFrom is missing, the error reports tvFrom's resource name, not
    // tvProlongation's.
    missingId: {
      id = R.id.ageRestriction;
      ImageView ageRestriction = (ImageView) UtilKt.findChildViewById(rootView, id);
      if (ageRestriction == null) {
        break missingId;
      }

      id = R.id.bigPriceText;
      TextView bigPriceText = (TextView) UtilKt.findChildViewById(rootView, id);
      if (bigPriceText == null) {
        break missingId;
      }

      // The dark id is taken from com.appsflyer.R rather than the app's R class. The view must be
      // present and be an ImageView or bind throws, yet it is not stored.
      id = com.appsflyer.R.id.dark;
      ImageView dark = (ImageView) UtilKt.findChildViewById(rootView, id);
      if (dark == null) {
        break missingId;
      }

      // The root itself serves as frameLayout. A root that is not a FrameLayout fails here with
      // ClassCastException, before the remaining lookups run.
      FrameLayout frameLayout = (FrameLayout) rootView;

      // preview is checked for presence only and dropped after the check.
      id = R.id.preview;
      ImageView preview = (ImageView) UtilKt.findChildViewById(rootView, id);
      if (preview == null) {
        break missingId;
      }

      id = R.id.previewCardView;
      FrameLayout previewCardView = (FrameLayout) UtilKt.findChildViewById(rootView, id);
      if (previewCardView == null) {
        break missingId;
      }

      id = R.id.shortInfoText;
      TextView shortInfoText = (TextView) UtilKt.findChildViewById(rootView, id);
      if (shortInfoText == null) {
        break missingId;
      }

      id = R.id.stateText;
      TextView stateText = (TextView) UtilKt.findChildViewById(rootView, id);
      if (stateText == null) {
        break missingId;
      }

      id = R.id.subscriptionDescription;
      TextView subscriptionDescription = (TextView) UtilKt.findChildViewById(rootView, id);
      if (subscriptionDescription == null) {
        break missingId;
      }

      id = R.id.subscriptionName;
      TextView subscriptionName = (TextView) UtilKt.findChildViewById(rootView, id);
      if (subscriptionName == null) {
        break missingId;
      }

      id = R.id.tvFrom;
      TextView tvFrom = (TextView) UtilKt.findChildViewById(rootView, id);
      if (tvFrom == null) {
        break missingId;
      }

      id = R.id.tvProlongation;
      TextView tvProlongation = (TextView) UtilKt.findChildViewById(rootView, id);
      if (tvProlongation == null) {
        break missingId;
      }

      // frameLayout is passed twice, filling both rootView and the frameLayout field.
      return new CardExpandSubscriptionBinding(frameLayout, ageRestriction,
          bigPriceText, frameLayout, previewCardView, shortInfoText, stateText,
          subscriptionDescription, subscriptionName, tvFrom, tvProlongation);
    }
    // This is reached only through a break. getResourceName turns the numeric id into its
    // package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
