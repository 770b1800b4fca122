/*
 * Binds the collapsed subscription card, whose FrameLayout root holds background, logo, price,
 * trial and text views. inflate creates the layout unattached and can add it to the parent before
 * calling bind. bind resolves sixteen child ids in a fixed order, casting each to its expected
 * type. Eight of them become fields, the rest are only required to exist. The first absent id
 * stops the checks and produces an exception naming it, so the binding is returned only when the
 * whole layout is present.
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
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import atv.version.mts.R;

import ru.telvolin.mtstv.UtilKt;

public final class CardCollapseSubscriptionBinding implements ViewBinding {
    public final FrameLayout rootView;

    public final ImageView ageRestriction;

    /**
     * Of the two price layouts, this one is a ConstraintLayout and noBigPriceLayout is a
     * LinearLayout. The casts in bind require those exact types.
     */
    public final ConstraintLayout bigPriceLayout;

    /**
     * Typed and cast as FrameLayout, so a view of another type under this id fails with
     * ClassCastException in bind.
     */
    public final FrameLayout cardBackgroundCardView;

    public final LinearLayout noBigPriceLayout;

    public final TextView shortInfoText;

    public final TextView stateText;

    public final TextView subscriptionDescription;

    public final TextView subscriptionName;

    public CardCollapseSubscriptionBinding(FrameLayout rootView, ImageView ageRestriction,
            ConstraintLayout bigPriceLayout, FrameLayout cardBackgroundCardView,
            LinearLayout noBigPriceLayout, TextView shortInfoText, TextView stateText,
            TextView subscriptionDescription, TextView subscriptionName) {
        this.rootView = rootView;
        this.ageRestriction = ageRestriction;
        this.bigPriceLayout = bigPriceLayout;
        this.cardBackgroundCardView = cardBackgroundCardView;
        this.noBigPriceLayout = noBigPriceLayout;
        this.shortInfoText = shortInfoText;
        this.stateText = stateText;
        this.subscriptionDescription = subscriptionDescription;
        this.subscriptionName = subscriptionName;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static CardCollapseSubscriptionBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // The parent is used only for layout params during inflation. When attachToParent is true
        // it must be non-null, since addView is called on it.
        View root = inflater.inflate(R.layout.card_collapse_subscription, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CardCollapseSubscriptionBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            // Lookups run in this order, and the first absent view decides the message. For
            // example, a layout lacking both trialIcon and logo reports logo.
            id = R.id.ageRestriction;
            ImageView ageRestriction = (ImageView) UtilKt.findChildViewById(rootView, id);
            if (ageRestriction == null) {
                break missingId;
            }
            // bigPriceDescription and bigPriceText are checked for presence and type but have no
            // field. If either is absent, bind throws just as for stored views.
            id = R.id.bigPriceDescription;
            TextView bigPriceDescription = (TextView) UtilKt.findChildViewById(rootView, id);
            if (bigPriceDescription == null) {
                break missingId;
            }
            id = R.id.bigPriceLayout;
            ConstraintLayout bigPriceLayout = (ConstraintLayout) UtilKt.findChildViewById(rootView, id);
            if (bigPriceLayout == null) {
                break missingId;
            }
            id = R.id.bigPriceText;
            TextView bigPriceText = (TextView) UtilKt.findChildViewById(rootView, id);
            if (bigPriceText == null) {
                break missingId;
            }
            // cardBackground must be an ImageView, while cardBackgroundCardView, the next id, must
            // be a FrameLayout. Each lookup is cast independently.
            id = R.id.cardBackground;
            ImageView cardBackground = (ImageView) UtilKt.findChildViewById(rootView, id);
            if (cardBackground == null) {
                break missingId;
            }
            id = R.id.cardBackgroundCardView;
            FrameLayout cardBackgroundCardView = (FrameLayout) UtilKt.findChildViewById(rootView, id);
            if (cardBackgroundCardView == null) {
                break missingId;
            }
            // The id comes from the other R class named in full, not the imported app R.
            id = com.appsflyer.R.id.dark;
            ImageView dark = (ImageView) UtilKt.findChildViewById(rootView, id);
            if (dark == null) {
                break missingId;
            }
            // The root cast comes after seven lookups. A non-FrameLayout root therefore fails with
            // ClassCastException only when those seven views are all present.
            FrameLayout rootView_ = (FrameLayout) rootView;
            id = R.id.logo;
            ImageView logo = (ImageView) UtilKt.findChildViewById(rootView, id);
            if (logo == null) {
                break missingId;
            }
            id = R.id.logoCardView;
            // Cast to androidx CardView, so the layout must use that class, or a subclass, for
            // this id.
            CardView logoCardView = (CardView) UtilKt.findChildViewById(rootView, id);
            if (logoCardView == null) {
                break missingId;
            }
            id = R.id.noBigPriceLayout;
            LinearLayout noBigPriceLayout = (LinearLayout) UtilKt.findChildViewById(rootView, id);
            if (noBigPriceLayout == null) {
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
            // The trial description and icon are the last checks. A card missing only these still
            // throws rather than returning a partial binding.
            id = R.id.trialDescription;
            TextView trialDescription = (TextView) UtilKt.findChildViewById(rootView, id);
            if (trialDescription == null) {
                break missingId;
            }
            id = R.id.trialIcon;
            ImageView trialIcon = (ImageView) UtilKt.findChildViewById(rootView, id);
            if (trialIcon == null) {
                break missingId;
            }

            // The binding carries eight of the sixteen looked-up views plus the root. The rest are
            // discarded after their presence check.
            return new CardCollapseSubscriptionBinding(rootView_, ageRestriction,
                                                       bigPriceLayout, cardBackgroundCardView,
                                                       noBigPriceLayout, shortInfoText, stateText,
                                                       subscriptionDescription, subscriptionName
            );
        }
        // Runs only after a break. id holds the failed lookup, getResourceName renders it as a
        // package:type/entry name, and NullPointerException carries that name in its message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
