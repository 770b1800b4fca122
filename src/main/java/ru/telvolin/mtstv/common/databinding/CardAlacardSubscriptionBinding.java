/*
 * Binds the à-la-carte subscription card: a ConstraintLayout root with price and title text and a
 * main image. bind checks four ids in order and casts the root part-way through. On success it
 * builds the binding, and on the first absent view it throws with that view's resource name.
 */
package ru.telvolin.mtstv.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import atv.version.mts.R;

import ru.telvolin.mtstv.UtilKt;
import ru.telvolin.mtstv.core.view_utils.views.ScrollingTextView;

public final class CardAlacardSubscriptionBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    public final TextView alacardPrice;

    public final ScrollingTextView alacardTitle;

    /**
     * Receives the root view itself in bind, so frameLayout and rootView refer to the same
     * ConstraintLayout object.
     */
    public final ConstraintLayout frameLayout;

    public final ImageView mainImageView;

    public CardAlacardSubscriptionBinding(ConstraintLayout rootView, TextView alacardPrice,
            ScrollingTextView alacardTitle, ConstraintLayout frameLayout, ImageView mainImageView) {
        this.rootView = rootView;
        this.alacardPrice = alacardPrice;
        this.alacardTitle = alacardTitle;
        this.frameLayout = frameLayout;
        this.mainImageView = mainImageView;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static CardAlacardSubscriptionBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.card_alacard_subscription, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CardAlacardSubscriptionBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            id = R.id.alacardPrice;
            TextView alacardPrice = (TextView) UtilKt.findChildViewById(rootView, id);
            if (alacardPrice == null) {
                break missingId;
            }
            id = R.id.alacardTitle;
            ScrollingTextView alacardTitle = (ScrollingTextView) UtilKt.findChildViewById(rootView, id);
            if (alacardTitle == null) {
                break missingId;
            }
            // This id comes from the other R class named in full, not from the imported one. The
            // view must exist and be an ImageView, but it is only checked.
            id = com.appsflyer.R.id.dark;
            ImageView dark = (ImageView) UtilKt.findChildViewById(rootView, id);
            if (dark == null) {
                break missingId;
            }
            // The cast happens after the first three lookups. A wrong root type therefore surfaces
            // as ClassCastException only once price, title and dark are all present.
            ConstraintLayout rootView_ = (ConstraintLayout) rootView;
            id = R.id.mainImageView;
            ImageView mainImageView = (ImageView) UtilKt.findChildViewById(rootView, id);
            if (mainImageView == null) {
                break missingId;
            }

            // rootView_ is passed twice, as the root and as frameLayout.
            return new CardAlacardSubscriptionBinding(rootView_, alacardPrice,
                                                      alacardTitle, rootView_,
                                                      mainImageView
            );
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
