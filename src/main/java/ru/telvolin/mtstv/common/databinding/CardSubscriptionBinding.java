/*
 * Binds card_subscription, whose views are added into a caller-supplied ViewGroup instead of
 * getting a root of their own. inflate inflates the layout into that group, then bind searches the
 * group for eight stored views plus a frameLayout view that must exist but is not kept. Unlike the
 * other bindings here, rootView is the passed parent itself, typed as View, and there is no
 * three-argument inflate.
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

public final class CardSubscriptionBinding implements ViewBinding {
  /**
   * Holds whatever view bind received; after inflate this is the parent group that now contains
   * the inflated children.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final ImageView backgroundImageView;

  @NonNull
  public final TextView changeLabel;

  @NonNull
  public final TextView descriptionView;

  @NonNull
  public final TextView moreLabel;

  @NonNull
  public final TextView nameView;

  @NonNull
  public final TextView priceTextView;

  @NonNull
  public final TextView shortInfoTextView;

  @NonNull
  public final ImageView subscriptionArrowImageView;

  public CardSubscriptionBinding(@NonNull View rootView,
      @NonNull ImageView backgroundImageView, @NonNull TextView changeLabel,
      @NonNull TextView descriptionView, @NonNull TextView moreLabel,
      @NonNull TextView nameView, @NonNull TextView priceTextView,
      @NonNull TextView shortInfoTextView, @NonNull ImageView subscriptionArrowImageView) {
    this.rootView = rootView;
    this.backgroundImageView = backgroundImageView;
    this.changeLabel = changeLabel;
    this.descriptionView = descriptionView;
    this.moreLabel = moreLabel;
    this.nameView = nameView;
    this.priceTextView = priceTextView;
    this.shortInfoTextView = shortInfoTextView;
    this.subscriptionArrowImageView = subscriptionArrowImageView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  /**
   * Lookups run in the order backgroundImageView, changeLabel, descriptionView, frameLayout,
   * moreLabel, nameView, priceTextView, shortInfoTextView and subscriptionArrowImageView. The
   * first null result stops the chain and its id is reported.
   */
  @NonNull
  public static CardSubscriptionBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.backgroundImageView;
      ImageView backgroundImageView = (ImageView) UtilKt.findChildViewById(rootView, id);
      if (backgroundImageView == null) {
        break missingId;
      }

      id = R.id.changeLabel;
      TextView changeLabel = (TextView) UtilKt.findChildViewById(rootView, id);
      if (changeLabel == null) {
        break missingId;
      }

      id = R.id.descriptionView;
      TextView descriptionView = (TextView) UtilKt.findChildViewById(rootView, id);
      if (descriptionView == null) {
        break missingId;
      }

      // frameLayout is looked up only to verify that it is present and is a FrameLayout; it is not
      // passed to the constructor.
      id = R.id.frameLayout;
      FrameLayout frameLayout = (FrameLayout) UtilKt.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = R.id.moreLabel;
      TextView moreLabel = (TextView) UtilKt.findChildViewById(rootView, id);
      if (moreLabel == null) {
        break missingId;
      }

      id = R.id.nameView;
      TextView nameView = (TextView) UtilKt.findChildViewById(rootView, id);
      if (nameView == null) {
        break missingId;
      }

      id = R.id.priceTextView;
      TextView priceTextView = (TextView) UtilKt.findChildViewById(rootView, id);
      if (priceTextView == null) {
        break missingId;
      }

      id = R.id.shortInfoTextView;
      TextView shortInfoTextView = (TextView) UtilKt.findChildViewById(rootView, id);
      if (shortInfoTextView == null) {
        break missingId;
      }

      id = R.id.subscriptionArrowImageView;
      ImageView subscriptionArrowImageView = (ImageView) UtilKt.findChildViewById(rootView, id);
      if (subscriptionArrowImageView == null) {
        break missingId;
      }

      // rootView is the argument itself, not a cast child, so any View type is accepted as the
      // root.
      return new CardSubscriptionBinding(rootView, backgroundImageView, changeLabel,
          descriptionView, moreLabel, nameView, priceTextView, shortInfoTextView,
          subscriptionArrowImageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static CardSubscriptionBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root) {
    // The parameter is annotated @NonNull, but a null is still checked explicitly and rejected
    // with a NullPointerException whose message is parent.
    if (root == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated layout to root, so the children become part
    // of root and bind then finds them by searching root.
    inflater.inflate(R.layout.card_subscription, root);
    return bind(root);
  }
}
