/*
 * Holds typed references to the views of the controller_additional_info layout, so callers avoid
 * repeated id lookups. inflate creates the layout, optionally attaches it, and hands it to bind.
 * bind looks up every required child by id in a fixed order and either builds the binding or
 * throws an exception naming the first id it could not find. Only the root and eleven children are
 * kept as fields; three further views are looked up to prove they exist but are not stored.
 */
package ru.telvolin.feature_smart_player_impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.leanback.widget.HorizontalGridView;
import androidx.viewbinding.ViewBinding;

import atv.version.mts.R;

import ru.telvolin.mtstv.UtilKt;

public final class ControllerAdditionalInfoBinding implements ViewBinding {
    public final FrameLayout actorFramesContainer;
    public final TextView actorNameHeader;
    public final LinearLayout actorVodsLayout;
    public final ImageButton closeButton;
    public final FrameLayout dimBackground;
    public final HorizontalGridView hgvActorVods;
    public final HorizontalGridView hgvActors;
    public final HorizontalGridView hgvSimilarVods;
    /**
     * ConstraintLayout Group; its visibility is applied to the views it references in the layout
     * rather than drawing anything itself.
     */
    public final Group promptUp;
    /**
     * The inflated layout itself, returned by getRoot; bind fills it by casting the given view to
     * ConstraintLayout.
     */
    public final ConstraintLayout rootView;
    public final TextView similarVodsHeader;
    public final LinearLayout similarVodsLayout;

    /**
     * Stores the views exactly as given; bind is the path that checks that none of them is null
     * before calling this constructor.
     */
    public ControllerAdditionalInfoBinding(ConstraintLayout rootView, FrameLayout actorFramesContainer, TextView actorNameHeader, LinearLayout actorVodsLayout, ImageButton closeButton, FrameLayout dimBackground, HorizontalGridView hgvActorVods, HorizontalGridView hgvActors, HorizontalGridView hgvSimilarVods, Group promptUp, TextView similarVodsHeader, LinearLayout similarVodsLayout) {
        this.rootView = rootView;
        this.actorFramesContainer = actorFramesContainer;
        this.actorNameHeader = actorNameHeader;
        this.actorVodsLayout = actorVodsLayout;
        this.closeButton = closeButton;
        this.dimBackground = dimBackground;
        this.hgvActorVods = hgvActorVods;
        this.hgvActors = hgvActors;
        this.hgvSimilarVods = hgvSimilarVods;
        this.promptUp = promptUp;
        this.similarVodsHeader = similarVodsHeader;
        this.similarVodsLayout = similarVodsLayout;
    }

    @Override // androidx.viewbinding.ViewBinding
    public final View getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ControllerAdditionalInfoBinding inflate(@NonNull LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Passing false makes inflate return the new layout's own root rather than the parent,
        // which bind needs in order to search and cast it.
        View view = inflater.inflate(R.layout.controller_additional_info, root, false);
        if (attachToRoot) {
            root.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ControllerAdditionalInfoBinding bind(@NonNull View rootView) {
        int id = R.id.actorFramesContainer;
        // A null result from findChildViewById is treated as the view being absent; if a view with
        // this id has another type, the cast throws ClassCastException instead.
        FrameLayout actorFramesContainer = (FrameLayout) UtilKt.findChildViewById(rootView, R.id.actorFramesContainer);
        if (actorFramesContainer != null) {
            id = R.id.actorNameHeader;
            TextView actorNameHeader = (TextView) UtilKt.findChildViewById(rootView, R.id.actorNameHeader);
            if (actorNameHeader != null) {
                id = R.id.actorVodsLayout;
                LinearLayout actorVodsLayout = (LinearLayout) UtilKt.findChildViewById(rootView, R.id.actorVodsLayout);
                if (actorVodsLayout != null) {
                    id = R.id.closeButton;
                    ImageButton closeButton = (ImageButton) UtilKt.findChildViewById(rootView, R.id.closeButton);
                    if (closeButton != null) {
                        id = R.id.dimBackground;
                        FrameLayout dimBackground = (FrameLayout) UtilKt.findChildViewById(rootView, R.id.dimBackground);
                        if (dimBackground != null) {
                            id = R.id.hgvActorVods;
                            HorizontalGridView hgvActorVods = (HorizontalGridView) UtilKt.findChildViewById(rootView, R.id.hgvActorVods);
                            if (hgvActorVods != null) {
                                id = R.id.hgvActors;
                                HorizontalGridView hgvActors = (HorizontalGridView) UtilKt.findChildViewById(rootView, R.id.hgvActors);
                                if (hgvActors != null) {
                                    id = R.id.hgvSimilarVods;
                                    HorizontalGridView hgvSimilarVods = (HorizontalGridView) UtilKt.findChildViewById(rootView, R.id.hgvSimilarVods);
                                    if (hgvSimilarVods != null) {
                                        // imagePromptUp, similarRowPreviewGuideline and
                                        // textPromptUp must exist for bind to succeed, but they
                                        // are not passed to the constructor, so the binding
                                        // exposes no field for them.
                                        id = R.id.imagePromptUp;
                                        ImageView imagePromptUp = (ImageView) UtilKt.findChildViewById(rootView, R.id.imagePromptUp);
                                        if (imagePromptUp != null) {
                                            id = R.id.promptUp;
                                            Group promptUp = (Group) UtilKt.findChildViewById(rootView, R.id.promptUp);
                                            if (promptUp != null) {
                                                id = R.id.similarRowPreviewGuideline;
                                                Guideline similarRowPreviewGuideline = (Guideline) UtilKt.findChildViewById(rootView, R.id.similarRowPreviewGuideline);
                                                if (similarRowPreviewGuideline != null) {
                                                    id = R.id.similarVodsHeader;
                                                    TextView similarVodsHeader = (TextView) UtilKt.findChildViewById(rootView, R.id.similarVodsHeader);
                                                    if (similarVodsHeader != null) {
                                                        id = R.id.similarVodsLayout;
                                                        LinearLayout similarVodsLayout = (LinearLayout) UtilKt.findChildViewById(rootView, R.id.similarVodsLayout);
                                                        if (similarVodsLayout != null) {
                                                            id = R.id.textPromptUp;
                                                            TextView textPromptUp = (TextView) UtilKt.findChildViewById(rootView, R.id.textPromptUp);
                                                            if (textPromptUp != null) {
                                                                // This cast throws ClassCastException if the
                                                                // layout's root is not a ConstraintLayout; it is
                                                                // reached only after all fourteen lookups succeed.
                                                                return new ControllerAdditionalInfoBinding((ConstraintLayout) rootView, actorFramesContainer, actorNameHeader, actorVodsLayout, closeButton, dimBackground, hgvActorVods, hgvActors, hgvSimilarVods, promptUp, similarVodsHeader, similarVodsLayout);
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
        // Reached only when a lookup returned null; getResourceName turns the recorded id into its
        // full resource name for the message, and a NullPointerException reports the missing view.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
