/*
 * Binds the controller_player layout. inflate builds the tree and optionally attaches it, then
 * bind looks up each required child in a fixed order and returns a binding holding them, or throws
 * an exception naming the first id it could not find. Three children (playbackControls,
 * playerAppbar and subtitlesPanel) are wrapped in their own binding classes, so callers reach
 * their inner views through those nested bindings. imagePromptDown is required but not stored.
 */
package ru.telvolin.feature_smart_player_impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import atv.version.mts.R;

import ru.telvolin.feature_smart_player_impl.feature.main.ui.VodCreditsControlView;
import ru.telvolin.mtstv.UtilKt;

public final class ControllerPlayerBinding implements ViewBinding {
    public final View bottomShadow;
    /**
     * A binding built over the playbackControls child view, not the view itself; that child's
     * views are reached through this object.
     */
    public final VodCustomControllerBinding playbackControls;
    public final VodCustomTopmenuBinding playerAppbar;
    public final ComposeView playerMainShadow;
    /**
     * A custom view type from the player feature; the cast in bind fails if the layout uses a
     * different class at this id.
     */
    public final VodCreditsControlView playerTitreButtons;
    public final Group promptDown;
    public final ConstraintLayout rootView;
    public final FrameLayout shadowContainer;
    /**
     * Nested binding for the subtitlesPanel child, like playbackControls and playerAppbar.
     */
    public final SubtitlesPanelBinding subtitlesPanel;
    public final TextView textPromptDown;

    public ControllerPlayerBinding(ConstraintLayout rootView, View bottomShadow, VodCustomControllerBinding playbackControls, VodCustomTopmenuBinding playerAppbar, ComposeView playerMainShadow, VodCreditsControlView playerTitreButtons, Group promptDown, FrameLayout shadowContainer, SubtitlesPanelBinding subtitlesPanel, TextView textPromptDown) {
        this.rootView = rootView;
        this.bottomShadow = bottomShadow;
        this.playbackControls = playbackControls;
        this.playerAppbar = playerAppbar;
        this.playerMainShadow = playerMainShadow;
        this.playerTitreButtons = playerTitreButtons;
        this.promptDown = promptDown;
        this.shadowContainer = shadowContainer;
        this.subtitlesPanel = subtitlesPanel;
        this.textPromptDown = textPromptDown;
    }

    @Override // androidx.viewbinding.ViewBinding
    public final View getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ControllerPlayerBinding inflate(@NonNull LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        View view = inflater.inflate(R.layout.controller_player, root, false);
        if (attachToRoot) {
            root.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ControllerPlayerBinding bind(@NonNull View rootView) {
        int id = R.id.bottomShadow;
        View bottomShadow = UtilKt.findChildViewById(rootView, R.id.bottomShadow);
        if (bottomShadow != null) {
            // imagePromptDown must exist for bind to succeed, yet it is not handed to the
            // constructor.
            id = R.id.imagePromptDown;
            ImageView imagePromptDown = (ImageView) UtilKt.findChildViewById(rootView, R.id.imagePromptDown);
            if (imagePromptDown != null) {
                id = R.id.playbackControls;
                View playbackControls = UtilKt.findChildViewById(rootView, R.id.playbackControls);
                if (playbackControls != null) {
                    // The child is wrapped immediately, before the next lookup; the nested bind
                    // runs on the child view that was found.
                    VodCustomControllerBinding playbackControlsBinding = VodCustomControllerBinding.bind(playbackControls);
                    id = R.id.playerAppbar;
                    View playerAppbar = UtilKt.findChildViewById(rootView, R.id.playerAppbar);
                    if (playerAppbar != null) {
                        VodCustomTopmenuBinding playerAppbarBinding = VodCustomTopmenuBinding.bind(playerAppbar);
                        // The root is cast here, after the first four lookups succeed; a root that
                        // is not a ConstraintLayout throws ClassCastException at this point rather
                        // than the missing-view error.
                        ConstraintLayout constraintLayout = (ConstraintLayout) rootView;
                        id = R.id.playerMainShadow;
                        ComposeView playerMainShadow = (ComposeView) UtilKt.findChildViewById(rootView, R.id.playerMainShadow);
                        if (playerMainShadow != null) {
                            id = R.id.playerTitreButtons;
                            VodCreditsControlView playerTitreButtons = (VodCreditsControlView) UtilKt.findChildViewById(rootView, R.id.playerTitreButtons);
                            if (playerTitreButtons != null) {
                                id = R.id.promptDown;
                                Group promptDown = (Group) UtilKt.findChildViewById(rootView, R.id.promptDown);
                                if (promptDown != null) {
                                    id = R.id.shadowContainer;
                                    FrameLayout shadowContainer = (FrameLayout) UtilKt.findChildViewById(rootView, R.id.shadowContainer);
                                    if (shadowContainer != null) {
                                        id = R.id.subtitlesPanel;
                                        View subtitlesPanel = UtilKt.findChildViewById(rootView, R.id.subtitlesPanel);
                                        if (subtitlesPanel != null) {
                                            SubtitlesPanelBinding subtitlesPanelBinding = SubtitlesPanelBinding.bind(subtitlesPanel);
                                            id = R.id.textPromptDown;
                                            TextView textPromptDown = (TextView) UtilKt.findChildViewById(rootView, R.id.textPromptDown);
                                            if (textPromptDown != null) {
                                                // All ten lookups have succeeded; nine children and
                                                // the cast root go to the constructor.
                                                return new ControllerPlayerBinding(constraintLayout, bottomShadow, playbackControlsBinding, playerAppbarBinding, playerMainShadow, playerTitreButtons, promptDown, shadowContainer, subtitlesPanelBinding, textPromptDown);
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
        // Converts the recorded id to its resource name and throws NullPointerException; for
        // example, a missing shadowContainer is reported by that id's name.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
