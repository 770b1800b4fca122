/*
 * Collects the views of the fragment_auto_subscription layout under a ConstraintLayout root.
 * inflate creates the tree unattached, optionally adds it to parent, and delegates to bind. bind
 * walks seventeen required IDs in order. One of them comes from another module's R class. The
 * first ID that resolves to null stops the walk with a NullPointerException. Fourteen of the found
 * views are stored; buttons_container, checkbox_description and subscriptionCardView only have to
 * exist.
 */
package ru.telvolin.mtstv.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import atv.version.mts.R;

import ru.telvolin.mtstv.UtilKt;

public final class FragmentAutoSubscriptionBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView activate;

  @NonNull
  public final TextView activationDescriptionTextView;

  @NonNull
  public final ImageView ageRestriction;

  @NonNull
  public final TextView bigPriceText;

  /**
   * Unlike the other fields, this view's ID is taken from ru.valvonex.adv.R, not the app's R.
   */
  @NonNull
  public final ImageView checkbox;

  @NonNull
  public final ConstraintLayout checkboxContainer;

  @NonNull
  public final ImageView ellipsForFocus;

  @NonNull
  public final TextView newPriceTv;

  @NonNull
  public final TextView oldPriceTv;

  @NonNull
  public final ImageView preview;

  @NonNull
  public final TextView skipAutoSubscription;

  @NonNull
  public final TextView subscriptionDescription;

  @NonNull
  public final TextView subscriptionName;

  @NonNull
  public final TextView subscriptionTitleTextView;

  /**
   * Parameter order matches the field order and the single call in bind; the three checked-only
   * views have no parameter.
   */
  public FragmentAutoSubscriptionBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView activate, @NonNull TextView activationDescriptionTextView,
      @NonNull ImageView ageRestriction, @NonNull TextView bigPriceText,
      @NonNull ImageView checkbox, @NonNull ConstraintLayout checkboxContainer,
      @NonNull ImageView ellipsForFocus, @NonNull TextView newPriceTv, @NonNull TextView oldPriceTv,
      @NonNull ImageView preview, @NonNull TextView skipAutoSubscription,
      @NonNull TextView subscriptionDescription, @NonNull TextView subscriptionName,
      @NonNull TextView subscriptionTitleTextView) {
    this.rootView = rootView;
    this.activate = activate;
    this.activationDescriptionTextView = activationDescriptionTextView;
    this.ageRestriction = ageRestriction;
    this.bigPriceText = bigPriceText;
    this.checkbox = checkbox;
    this.checkboxContainer = checkboxContainer;
    this.ellipsForFocus = ellipsForFocus;
    this.newPriceTv = newPriceTv;
    this.oldPriceTv = oldPriceTv;
    this.preview = preview;
    this.skipAutoSubscription = skipAutoSubscription;
    this.subscriptionDescription = subscriptionDescription;
    this.subscriptionName = subscriptionName;
    this.subscriptionTitleTextView = subscriptionTitleTextView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAutoSubscriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching; parent gives layout parameters and must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_auto_subscription, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAutoSubscriptionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in a fixed order and each stops at the first null. With activate and preview
      // both missing, the message names activate.
      TextView activate = (TextView) UtilKt.findChildViewById(rootView, R.id.activate);
      if (activate == null) {
        id = R.id.activate;
        break missingId;
      }

      TextView activationDescriptionTextView = (TextView) UtilKt.findChildViewById(rootView, R.id.activation_description_textView);
      if (activationDescriptionTextView == null) {
        id = R.id.activation_description_textView;
        break missingId;
      }

      ImageView ageRestriction = (ImageView) UtilKt.findChildViewById(rootView, R.id.ageRestriction);
      if (ageRestriction == null) {
        id = R.id.ageRestriction;
        break missingId;
      }

      // The root is cast after the first three lookups. If activate is missing, the
      // NullPointerException is thrown before this cast can fail, and a wrong root type surfaces
      // as ClassCastException only when those three exist.
      ConstraintLayout leanbackLoadedView = (ConstraintLayout) rootView;

      TextView bigPriceText = (TextView) UtilKt.findChildViewById(rootView, R.id.bigPriceText);
      if (bigPriceText == null) {
        id = R.id.bigPriceText;
        break missingId;
      }

      // Required but not stored: a layout without buttons_container fails here even though no
      // field exposes it.
      LinearLayout buttonsContainer = (LinearLayout) UtilKt.findChildViewById(rootView, R.id.buttons_container);
      if (buttonsContainer == null) {
        id = R.id.buttons_container;
        break missingId;
      }

      // The checkbox ID comes from ru.valvonex.adv.R rather than the app's R, both for the lookup and
      // for the error report. The layout's checkbox must carry that ID.
      ImageView checkbox = (ImageView) UtilKt.findChildViewById(rootView, ru.valvonex.adv.R.id.checkbox);
      if (checkbox == null) {
        id = ru.valvonex.adv.R.id.checkbox;
        break missingId;
      }

      // The container's ID comes from the app's R, while the checkbox inside the lookup above uses
      // the other module's R.
      ConstraintLayout checkboxContainer = (ConstraintLayout) UtilKt.findChildViewById(rootView, R.id.checkbox_container);
      if (checkboxContainer == null) {
        id = R.id.checkbox_container;
        break missingId;
      }

      // Another checked-only view: it must exist, but the constructor receives nothing for it.
      TextView checkboxDescription = (TextView) UtilKt.findChildViewById(rootView, R.id.checkbox_description);
      if (checkboxDescription == null) {
        id = R.id.checkbox_description;
        break missingId;
      }

      ImageView ellipsForFocus = (ImageView) UtilKt.findChildViewById(rootView, R.id.ellips_for_focus);
      if (ellipsForFocus == null) {
        id = R.id.ellips_for_focus;
        break missingId;
      }

      // Mixed-case ID, so a failure reports newPrice_tv exactly as written in the layout.
      TextView newPriceTv = (TextView) UtilKt.findChildViewById(rootView, R.id.newPrice_tv);
      if (newPriceTv == null) {
        id = R.id.newPrice_tv;
        break missingId;
      }

      TextView oldPriceTv = (TextView) UtilKt.findChildViewById(rootView, R.id.oldPrice_tv);
      if (oldPriceTv == null) {
        id = R.id.oldPrice_tv;
        break missingId;
      }

      ImageView preview = (ImageView) UtilKt.findChildViewById(rootView, R.id.preview);
      if (preview == null) {
        id = R.id.preview;
        break missingId;
      }

      TextView skipAutoSubscription = (TextView) UtilKt.findChildViewById(rootView, R.id.skip_auto_subscription);
      if (skipAutoSubscription == null) {
        id = R.id.skip_auto_subscription;
        break missingId;
      }

      // Cast to FrameLayout only for the presence check; the result is dropped after the null
      // test.
      FrameLayout subscriptionCardView = (FrameLayout) UtilKt.findChildViewById(rootView, R.id.subscriptionCardView);
      if (subscriptionCardView == null) {
        id = R.id.subscriptionCardView;
        break missingId;
      }

      TextView subscriptionDescription = (TextView) UtilKt.findChildViewById(rootView, R.id.subscriptionDescription);
      if (subscriptionDescription == null) {
        id = R.id.subscriptionDescription;
        break missingId;
      }

      TextView subscriptionName = (TextView) UtilKt.findChildViewById(rootView, R.id.subscriptionName);
      if (subscriptionName == null) {
        id = R.id.subscriptionName;
        break missingId;
      }

      TextView subscriptionTitleTextView = (TextView) UtilKt.findChildViewById(rootView, R.id.subscription_title_textView);
      if (subscriptionTitleTextView == null) {
        id = R.id.subscription_title_textView;
        break missingId;
      }

      // leanbackLoadedView is the root already cast above, so no further cast is needed here.
      return new FragmentAutoSubscriptionBinding(leanbackLoadedView, activate,
          activationDescriptionTextView, ageRestriction, bigPriceText, checkbox, checkboxContainer,
          ellipsForFocus, newPriceTv, oldPriceTv, preview, skipAutoSubscription,
          subscriptionDescription, subscriptionName, subscriptionTitleTextView);
    }
    // getResourceName resolves the ID, including the ru.valvonex.adv one, and the message reads
    // package:id/name.
    String missingId = rootView.getResources().getResourceName(id);
    // The label makes this line reachable only after a break, so the message always names the
    // first missing view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
