/*
 * Binds a channel card whose root is a FrameLayout holding a number label, blocked and favourite
 * markers and a main image. bind casts the root first, then resolves the four children in order.
 * It returns the binding only when every lookup succeeds, otherwise it throws naming the first
 * absent id.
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

public final class CardAdjustChannelBinding implements ViewBinding {
    public final FrameLayout rootView;

    public final TextView channelNumTextView;

    public final ImageView isBlockedImage;

    public final ImageView isFavoriteImage;

    public final ImageView mainImage;

    public CardAdjustChannelBinding(FrameLayout rootView, TextView channelNumTextView,
            ImageView isBlockedImage, ImageView isFavoriteImage, ImageView mainImage) {
        this.rootView = rootView;
        this.channelNumTextView = channelNumTextView;
        this.isBlockedImage = isBlockedImage;
        this.isFavoriteImage = isFavoriteImage;
        this.mainImage = mainImage;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static CardAdjustChannelBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.card_adjust_channel, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CardAdjustChannelBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            // Casting before any lookup means a root of the wrong type fails with
            // ClassCastException before any child is checked.
            FrameLayout rootView_ = (FrameLayout) rootView;
            id = R.id.channelNumTextView;
            TextView channelNumTextView = (TextView) UtilKt.findChildViewById(rootView, id);
            if (channelNumTextView == null) {
                break missingId;
            }
            id = R.id.isBlockedImage;
            ImageView isBlockedImage = (ImageView) UtilKt.findChildViewById(rootView, id);
            if (isBlockedImage == null) {
                break missingId;
            }
            id = R.id.isFavoriteImage;
            ImageView isFavoriteImage = (ImageView) UtilKt.findChildViewById(rootView, id);
            if (isFavoriteImage == null) {
                break missingId;
            }
            // The field is mainImage, but the layout id is main_image, so renaming either side
            // needs the other kept in step.
            id = R.id.main_image;
            ImageView mainImage = (ImageView) UtilKt.findChildViewById(rootView, id);
            if (mainImage == null) {
                break missingId;
            }

            // Because of the order of the lookups, a card lacking both isBlockedImage and
            // main_image reports isBlockedImage.
            return new CardAdjustChannelBinding(rootView_, channelNumTextView,
                                                isBlockedImage, isFavoriteImage, mainImage);
        }
        // Reached only through a break. id then holds the failed lookup's id, and getResourceName
        // turns it into a package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
