/*
 * Holds typed references to the views of layout view_tv_ott_player, among them a media3
 * PlayerView. inflate builds the tree and forwards its root to bind. bind checks seven ids in
 * order and returns a binding of six child views plus the root, or throws a NullPointerException
 * naming the first id it could not find.
 */
package ru.telvolin.mtstv.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.media3.ui.PlayerView;
import androidx.viewbinding.ViewBinding;

import atv.version.mts.R;

import ru.telvolin.mtstv.UtilKt;

final public class ViewTvOttPlayerBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    /**
     * This and livePlayerProgressBar are separate ProgressBar views with distinct ids, so each can
     * be shown or hidden on its own.
     */
    @NonNull
    public final ProgressBar livePlayerBufferingLoader;

    /**
     * An androidx.media3 PlayerView. bind only locates it, and connecting a player to it is left
     * to the holder of the binding.
     */
    @NonNull
    public final PlayerView livePlayerContainer;

    @NonNull
    public final ProgressBar livePlayerProgressBar;

    @NonNull
    public final ImageView pauseIndicator;

    @NonNull
    public final ConstraintLayout radioChannelBackgroundViewConstraint;

    @NonNull
    public final ImageView radioChannelLogo;

    /**
     * Assigns each argument as given and checks nothing; bind checks the views before it calls
     * this.
     */
    public ViewTvOttPlayerBinding(
            @NonNull FrameLayout rootView,
            @NonNull ProgressBar livePlayerBufferingLoader,
            @NonNull PlayerView livePlayerContainer,
            @NonNull ProgressBar livePlayerProgressBar,
            @NonNull ImageView pauseIndicator,
            @NonNull ConstraintLayout radioChannelBackgroundViewConstraint,
            @NonNull ImageView radioChannelLogo
    ) {
        this.rootView = rootView;
        this.livePlayerBufferingLoader = livePlayerBufferingLoader;
        this.livePlayerContainer = livePlayerContainer;
        this.livePlayerProgressBar = livePlayerProgressBar;
        this.pauseIndicator = pauseIndicator;
        this.radioChannelBackgroundViewConstraint = radioChannelBackgroundViewConstraint;
        this.radioChannelLogo = radioChannelLogo;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewTvOttPlayerBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so that the returned view is this layout's root. parent only
        // provides layout params unless attachToParent is true.
        View root = inflater.inflate(R.layout.view_tv_ott_player, parent, false);
        if (attachToParent) {
            // Requires a non-null parent. The view is added before bind, so it stays attached if
            // bind throws.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewTvOttPlayerBinding bind(@NonNull View rootView) {
        // Tracks the id of the latest lookup, so that the message thrown after a failed lookup
        // names that id.
        int id;
        {
            id = R.id.livePlayerBufferingLoader;
            ProgressBar livePlayerBufferingLoader = (ProgressBar) UtilKt.findChildViewById(rootView, id);
            if (livePlayerBufferingLoader != null) {
                id = R.id.livePlayerContainer;
                PlayerView livePlayerContainer = (PlayerView) UtilKt.findChildViewById(rootView, id);
                if (livePlayerContainer != null) {
                    id = R.id.livePlayerProgressBar;
                    ProgressBar livePlayerProgressBar = (ProgressBar) UtilKt.findChildViewById(rootView, id);
                    if (livePlayerProgressBar != null) {
                        id = R.id.pauseIndicator;
                        ImageView pauseIndicator = (ImageView) UtilKt.findChildViewById(rootView, id);
                        if (pauseIndicator != null) {
                            id = R.id.radioChannelBackground;
                            // radioChannelBackground is neither cast nor stored, but it must
                            // exist, or bind throws.
                            View radioChannelBackground = UtilKt.findChildViewById(rootView, id);
                            if (radioChannelBackground != null) {
                                id = R.id.radioChannelBackgroundViewConstraint;
                                ConstraintLayout radioChannelBackgroundViewConstraint = (ConstraintLayout) UtilKt.findChildViewById(rootView, id);
                                if (radioChannelBackgroundViewConstraint != null) {
                                    id = R.id.radioChannelLogo;
                                    ImageView radioChannelLogo = (ImageView) UtilKt.findChildViewById(rootView, id);
                                    if (radioChannelLogo != null) {
                                        // Reached only after all seven lookups succeed. The root
                                        // is cast to FrameLayout only here, so a wrong root type
                                        // surfaces after the lookups as a ClassCastException.
                                        return new ViewTvOttPlayerBinding((FrameLayout) rootView, livePlayerBufferingLoader, livePlayerContainer, livePlayerProgressBar, pauseIndicator, radioChannelBackgroundViewConstraint, radioChannelLogo);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Example: if pauseIndicator is absent, id holds R.id.pauseIndicator, and the message ends
        // with that id's full resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
