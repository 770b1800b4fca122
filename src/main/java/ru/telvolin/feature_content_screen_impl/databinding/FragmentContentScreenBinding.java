/*
 * Holds typed references to the views of the fragment_content_screen layout, whose root is a
 * MotionLayout, so callers reach its children through fields instead of repeated lookups. The
 * static inflate method inflates that layout, optionally adds it to a parent, and hands the root
 * to bind. bind looks up each required child by resource ID, wraps three included sub-layouts in
 * their own binding classes, and passes everything to the constructor. Every field is final and
 * set once. A missing child makes bind throw instead of returning a partial binding.
 */
package ru.telvolin.feature_content_screen_impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.media3.ui.PlayerView;
import androidx.viewbinding.ViewBinding;

import atv.version.mts.R;

import ru.telvolin.mtstv.UtilKt;

/**
 * Implements ViewBinding, whose contract is getRoot; the class is final and keeps no mutable state
 * beyond the references set in the constructor.
 */
public final class FragmentContentScreenBinding implements ViewBinding {
    /**
     * The layout's root, stored already cast to MotionLayout by bind; getRoot returns this same
     * object typed as View.
     */
    @NonNull
    public final MotionLayout rootView;

    @NonNull
    public final Button avodButton;

    @NonNull
    public final ComposeView chevronDownView;

    @NonNull
    public final ComposeView composeStub;

    /**
     * This field and the next two hold bindings of included sub-layouts rather than plain views;
     * each was built by calling that sub-binding's bind on the view found under the matching ID in
     * this layout.
     */
    @NonNull
    public final ContentDescriptionLayoutBinding contentDescriptionView;

    @NonNull
    public final ContentSeeMoreLayoutBinding contentSeeMoreView;

    @NonNull
    public final ContentSerialLayoutBinding contentSerialView;

    @NonNull
    public final TextView descText;

    @NonNull
    public final FrameLayout detailsContainer;

    @NonNull
    public final TextView detailsTitleText;

    @NonNull
    public final ImageButton favoritesButton;

    @NonNull
    public final ComposeView metaTagsView;

    @NonNull
    public final Button moreButton;

    @NonNull
    public final Button moreMoreButton;

    @NonNull
    public final ImageView originalsImage;

    @NonNull
    public final ImageView partnerImage;

    @NonNull
    public final Button playButton;

    @NonNull
    public final PlayerView playerView;

    @NonNull
    public final ImageView posterImage;

    @NonNull
    public final ImageButton ratingButton;

    @NonNull
    public final ComposeView ratingView;

    @NonNull
    public final Button serialButton;

    @NonNull
    public final ImageView shadowImage;

    @NonNull
    public final ImageView titleImage;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final Button trailerButton;

    public FragmentContentScreenBinding(@NonNull MotionLayout rootView, @NonNull Button avodButton,
            @NonNull ComposeView chevronDownView, @NonNull ComposeView composeStub,
            @NonNull ContentDescriptionLayoutBinding contentDescriptionView,
            @NonNull ContentSeeMoreLayoutBinding contentSeeMoreView,
            @NonNull ContentSerialLayoutBinding contentSerialView, @NonNull TextView descText,
            @NonNull FrameLayout detailsContainer, @NonNull TextView detailsTitleText,
            @NonNull ImageButton favoritesButton, @NonNull ComposeView metaTagsView,
            @NonNull Button moreButton, @NonNull Button moreMoreButton, @NonNull ImageView originalsImage,
            @NonNull ImageView partnerImage, @NonNull Button playButton, @NonNull PlayerView playerView,
            @NonNull ImageView posterImage, @NonNull ImageButton ratingButton,
            @NonNull ComposeView ratingView, @NonNull Button serialButton, @NonNull ImageView shadowImage,
            @NonNull ImageView titleImage, @NonNull TextView titleText, @NonNull Button trailerButton) {
        this.rootView = rootView;
        this.avodButton = avodButton;
        this.chevronDownView = chevronDownView;
        this.composeStub = composeStub;
        this.contentDescriptionView = contentDescriptionView;
        this.contentSeeMoreView = contentSeeMoreView;
        this.contentSerialView = contentSerialView;
        this.descText = descText;
        this.detailsContainer = detailsContainer;
        this.detailsTitleText = detailsTitleText;
        this.favoritesButton = favoritesButton;
        this.metaTagsView = metaTagsView;
        this.moreButton = moreButton;
        this.moreMoreButton = moreMoreButton;
        this.originalsImage = originalsImage;
        this.partnerImage = partnerImage;
        this.playButton = playButton;
        this.playerView = playerView;
        this.posterImage = posterImage;
        this.ratingButton = ratingButton;
        this.ratingView = ratingView;
        this.serialButton = serialButton;
        this.shadowImage = shadowImage;
        this.titleImage = titleImage;
        this.titleText = titleText;
        this.trailerButton = trailerButton;
    }

    /**
     * Exposes the MotionLayout as a plain View to satisfy ViewBinding; code needing MotionLayout
     * methods can read rootView directly.
     */
    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    /**
     * Expects rootView to be the inflated root of this layout. Lookups run in a fixed order and
     * stop at the first null result, so only the first missing view is reported even when several
     * are absent.
     */
    @NonNull
    public static FragmentContentScreenBinding bind(@NonNull View rootView) {
        // id is reassigned before every lookup so that, when a check fails and control falls out
        // of the nested ifs, it still holds the ID of the view that was not found.
        int id = R.id.avodButton;
        // Each result is cast to the type this binding declares; a view of another type under the
        // same ID fails here with ClassCastException instead of the missing-view error, while a
        // null result passes the cast and is caught by the check below.
        Button avodButton = (Button) UtilKt.findChildViewById(rootView, id);
        if (avodButton != null) {
            id = R.id.backgroundDetails;
            View backgroundDetails = UtilKt.findChildViewById(rootView, id);
            if (backgroundDetails != null) {
                id = R.id.chevronDownView;
                ComposeView chevronDownView = (ComposeView) UtilKt.findChildViewById(rootView, id);
                if (chevronDownView != null) {
                    id = R.id.composeStub;
                    ComposeView composeStub = (ComposeView) UtilKt.findChildViewById(rootView, id);
                    if (composeStub != null) {
                        id = R.id.contentDescriptionView;
                        View contentDescriptionView = UtilKt.findChildViewById(rootView, id);
                        if (contentDescriptionView != null) {
                            // The nested binding is built immediately, before the remaining
                            // lookups; if that nested bind throws, the exception leaves this
                            // method and the later views are never checked.
                            ContentDescriptionLayoutBinding bindingContentDescriptionView = ContentDescriptionLayoutBinding.bind(contentDescriptionView);
                            id = R.id.contentSeeMoreView;
                            View contentSeeMoreView = UtilKt.findChildViewById(rootView, id);
                            if (contentSeeMoreView != null) {
                                ContentSeeMoreLayoutBinding bindingContentSeeMoreView = ContentSeeMoreLayoutBinding.bind(contentSeeMoreView);
                                id = R.id.contentSerialView;
                                View contentSerialView = UtilKt.findChildViewById(rootView, id);
                                if (contentSerialView != null) {
                                    ContentSerialLayoutBinding bindingContentSerialView = ContentSerialLayoutBinding.bind(contentSerialView);
                                    id = R.id.descText;
                                    TextView descText = (TextView) UtilKt.findChildViewById(rootView, id);
                                    if (descText != null) {
                                        id = R.id.detailsContainer;
                                        FrameLayout detailsContainer = (FrameLayout) UtilKt.findChildViewById(rootView, id);
                                        if (detailsContainer != null) {
                                            id = R.id.detailsTitleText;
                                            TextView detailsTitleText = (TextView) UtilKt.findChildViewById(rootView, id);
                                            if (detailsTitleText != null) {
                                                id = R.id.favoritesButton;
                                                ImageButton favoritesButton = (ImageButton) UtilKt.findChildViewById(rootView, id);
                                                if (favoritesButton != null) {
                                                    id = R.id.metaTagsView;
                                                    ComposeView metaTagsView = (ComposeView) UtilKt.findChildViewById(rootView, id);
                                                    if (metaTagsView != null) {
                                                        id = R.id.moreButton;
                                                        Button moreButton = (Button) UtilKt.findChildViewById(rootView, id);
                                                        if (moreButton != null) {
                                                            id = R.id.moreMoreButton;
                                                            Button moreMoreButton = (Button) UtilKt.findChildViewById(rootView, id);
                                                            if (moreMoreButton != null) {
                                                                id = R.id.originalsImage;
                                                                ImageView originalsImage = (ImageView) UtilKt.findChildViewById(rootView, id);
                                                                if (originalsImage != null) {
                                                                    id = R.id.partnerImage;
                                                                    ImageView partnerImage = (ImageView) UtilKt.findChildViewById(rootView, id);
                                                                    if (partnerImage != null) {
                                                                        id = R.id.playButton;
                                                                        Button playButton = (Button) UtilKt.findChildViewById(rootView, id);
                                                                        if (playButton != null) {
                                                                            id = R.id.playerView;
                                                                            PlayerView playerView = (PlayerView) UtilKt.findChildViewById(rootView, id);
                                                                            if (playerView != null) {
                                                                                id = R.id.posterImage;
                                                                                ImageView posterImage = (ImageView) UtilKt.findChildViewById(rootView, id);
                                                                                if (posterImage != null) {
                                                                                    id = R.id.ratingButton;
                                                                                    ImageButton ratingButton = (ImageButton) UtilKt.findChildViewById(rootView, id);
                                                                                    if (ratingButton != null) {
                                                                                        id = R.id.ratingView;
                                                                                        ComposeView ratingView = (ComposeView) UtilKt.findChildViewById(rootView, id);
                                                                                        if (ratingView != null) {
                                                                                            // The root cast happens only after the lookups
                                                                                            // through ratingView have succeeded, so a root that
                                                                                            // is not a MotionLayout still reports a missing
                                                                                            // earlier child first, and otherwise throws
                                                                                            // ClassCastException here.
                                                                                            MotionLayout rootView2 = (MotionLayout) rootView;
                                                                                            id = R.id.serialButton;
                                                                                            Button serialButton = (Button) UtilKt.findChildViewById(rootView, id);
                                                                                            if (serialButton != null) {
                                                                                                id = R.id.shadowImage;
                                                                                                ImageView shadowImage = (ImageView) UtilKt.findChildViewById(rootView, id);
                                                                                                if (shadowImage != null) {
                                                                                                    id = R.id.titleImage;
                                                                                                    ImageView titleImage = (ImageView) UtilKt.findChildViewById(rootView, id);
                                                                                                    if (titleImage != null) {
                                                                                                        id = R.id.titleText;
                                                                                                        TextView titleText = (TextView) UtilKt.findChildViewById(rootView, id);
                                                                                                        if (titleText != null) {
                                                                                                            id = R.id.trailerButton;
                                                                                                            Button trailerButton = (Button) UtilKt.findChildViewById(rootView, id);
                                                                                                            if (trailerButton != null) {
                                                                                                                // Reached only when every lookup returned non-null
                                                                                                                // and all three nested binds completed, so each
                                                                                                                // constructor argument meets its @NonNull contract.
                                                                                                                return new FragmentContentScreenBinding(rootView2, avodButton, chevronDownView, composeStub, bindingContentDescriptionView, bindingContentSeeMoreView, bindingContentSerialView, descText, detailsContainer, detailsTitleText, favoritesButton, metaTagsView, moreButton, moreMoreButton, originalsImage, partnerImage, playButton, playerView, posterImage, ratingButton, ratingView, serialButton, shadowImage, titleImage, titleText, trailerButton);
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached by falling through any failed null check, with id naming the missing view.
        // Example: if favoritesButton is absent, id was last set to R.id.favoritesButton, and
        // getResourceName turns it into its full name in package:type/entry form, which becomes
        // the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing rather than returning null means callers get either a complete binding or an
        // exception.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static FragmentContentScreenBinding inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false still lets a non-null parent supply layout params for
        // the root, and makes inflate return the layout's own root rather than the parent, which
        // is what bind needs.
        View root = inflater.inflate(R.layout.fragment_content_screen, parent, false);
        // When attachToParent is true, parent must be non-null or addView throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after addView, so if a view is missing the exception is thrown after root has
        // already been added to parent.
        return bind(root);
    }
}
