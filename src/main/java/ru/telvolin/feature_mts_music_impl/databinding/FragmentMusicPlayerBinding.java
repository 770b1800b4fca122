/*
 * View binding for fragment_music_player. bind walks twelve child ids in a fixed order, keeps
 * seven of them with the root ConstraintLayout in final fields, and throws on the first one
 * missing. inflate builds the layout detached, optionally adds it to the parent, then hands the
 * root to bind. Both entry points therefore pass through the same checks.
 */
package ru.telvolin.feature_mts_music_impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import atv.version.mts.R;

import ru.telvolin.mtstv.UtilKt;

public final class FragmentMusicPlayerBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ImageView backgroundImage;

    @NonNull
    public final TextView currentTrackArtistName;

    @NonNull
    public final ImageView currentTrackIcon;

    @NonNull
    public final TextView currentTrackTitle;

    @NonNull
    public final TextView playingPosition;

    @NonNull
    public final RecyclerView playingQueue;

    @NonNull
    public final ProgressBar progress;

    /**
     * Stores references only and performs no checks. bind is the path that ensures each argument
     * came from the layout; direct callers must pass non-null views themselves.
     */
    public FragmentMusicPlayerBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView backgroundImage, @NonNull TextView currentTrackArtistName, @NonNull ImageView currentTrackIcon, @NonNull TextView currentTrackTitle, @NonNull TextView playingPosition, @NonNull RecyclerView playingQueue, @NonNull ProgressBar progress) {
        this.rootView = rootView;
        this.backgroundImage = backgroundImage;
        this.currentTrackArtistName = currentTrackArtistName;
        this.currentTrackIcon = currentTrackIcon;
        this.currentTrackTitle = currentTrackTitle;
        this.playingPosition = playingPosition;
        this.playingQueue = playingQueue;
        this.progress = progress;
    }

    @NonNull
    public static FragmentMusicPlayerBinding bind(@NonNull View view) {
        // id is reassigned before each lookup, so when the chain breaks it still holds the id that
        // failed. For example, if backButton and backgroundImage are found but controlsContainer
        // is absent, the throw reports controlsContainer.
        int id = R.id.backButton;
        // backButton, controlsContainer, headerContainer and both guidelines are only tested for
        // presence and not stored, so the binding has no field for any of them.
        if (((ImageView) UtilKt.findChildViewById(view, R.id.backButton)) != null) {
            id = R.id.backgroundImage;
            ImageView backgroundImage = (ImageView) UtilKt.findChildViewById(view, R.id.backgroundImage);
            if (backgroundImage != null) {
                id = R.id.controlsContainer;
                if (((FrameLayout) UtilKt.findChildViewById(view, R.id.controlsContainer)) != null) {
                    id = R.id.currentTrackArtistName;
                    TextView currentTrackArtistName = (TextView) UtilKt.findChildViewById(view, R.id.currentTrackArtistName);
                    if (currentTrackArtistName != null) {
                        id = R.id.currentTrackIcon;
                        ImageView currentTrackIcon = (ImageView) UtilKt.findChildViewById(view, R.id.currentTrackIcon);
                        if (currentTrackIcon != null) {
                            id = R.id.currentTrackTitle;
                            TextView currentTrackTitle = (TextView) UtilKt.findChildViewById(view, R.id.currentTrackTitle);
                            if (currentTrackTitle != null) {
                                id = R.id.headerContainer;
                                if (((FrameLayout) UtilKt.findChildViewById(view, R.id.headerContainer)) != null) {
                                    id = R.id.playerGuidelineBottom;
                                    // Each cast fixes the expected class. A view with a matching
                                    // id but a different class fails with ClassCastException
                                    // rather than the missing-view message.
                                    if (((Guideline) UtilKt.findChildViewById(view, R.id.playerGuidelineBottom)) != null) {
                                        id = R.id.playerGuidelineStart;
                                        if (((Guideline) UtilKt.findChildViewById(view, R.id.playerGuidelineStart)) != null) {
                                            id = R.id.playingPosition;
                                            TextView playingPosition = (TextView) UtilKt.findChildViewById(view, R.id.playingPosition);
                                            if (playingPosition != null) {
                                                id = R.id.playingQueue;
                                                RecyclerView playingQueue = (RecyclerView) UtilKt.findChildViewById(view, R.id.playingQueue);
                                                if (playingQueue != null) {
                                                    id = R.id.progress;
                                                    ProgressBar progress = (ProgressBar) UtilKt.findChildViewById(view, R.id.progress);
                                                    if (progress != null) {
                                                        // The view passed in becomes rootView through a cast
                                                        // to ConstraintLayout, so bind requires view itself
                                                        // to be a ConstraintLayout.
                                                        return new FragmentMusicPlayerBinding((ConstraintLayout) view, backgroundImage, currentTrackArtistName, currentTrackIcon, currentTrackTitle, playingPosition, playingQueue, progress);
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
        // Reached from any failed check. getResourceName turns the last assigned id into its full
        // resource name for the message; an id unknown to these resources would make
        // getResourceName throw instead.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    @NonNull
    public final View getRoot() {
        return this.rootView;
    }

    @NonNull
    public static FragmentMusicPlayerBinding inflate(@NonNull LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // attachToRoot is false, so inflate returns the new ConstraintLayout root, which bind
        // needs, instead of viewGroup. viewGroup, when present, only supplies layout params here.
        View root = layoutInflater.inflate(R.layout.fragment_music_player, viewGroup, false);
        if (attachToParent) {
            // Attaching happens after inflation, so viewGroup must be non-null whenever
            // attachToParent is true, or addView throws NullPointerException.
            viewGroup.addView(root);
        }
        return bind(root);
    }
}
