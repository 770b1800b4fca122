/*
 * Binds the episode_item layout's views to typed fields, so callers reach the availability window,
 * description, progress bar, frame, free label, name, poster and tags without their own lookups.
 * inflate creates the layout detached, adds it to the parent if asked, then hands the new root to
 * bind. bind looks up the eight children by id in a fixed order and builds the binding only if all
 * are found. If any lookup yields null, it throws a NullPointerException naming the first missing
 * id, and the root must be a ConstraintLayout or the cast fails.
 */
package ru.telvolin.feature_content_screen_impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import atv.version.mts.R;

import ru.telvolin.mtstv.UtilKt;
import ru.telvolin.mtstv.core.view_utils.views.NotCrashableImageView;

/**
 * Every view reference is final and set once in the constructor, so a binding keeps pointing at
 * the views found when it was built.
 */
public final class EpisodeItemBinding implements ViewBinding {
    /**
     * The root view of this binding.
     */
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final TextView availabilityWindow;

    @NonNull
    public final TextView description;

    @NonNull
    public final ProgressBar episodeProgress;

    @NonNull
    public final FrameLayout frame;

    @NonNull
    public final TextView freeLabel;

    @NonNull
    public final TextView name;

    @NonNull
    public final NotCrashableImageView poster;

    @NonNull
    public final TextView tags;

    /**
     * Takes the root and the eight children in the same order as the fields; bind passes them in
     * exactly this order, so changing the parameter order means changing that call too.
     */
    public EpisodeItemBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull TextView availabilityWindow,
            @NonNull TextView description,
            @NonNull ProgressBar episodeProgress,
            @NonNull FrameLayout frame,
            @NonNull TextView freeLabel,
            @NonNull TextView name,
            @NonNull NotCrashableImageView poster,
            @NonNull TextView tags
    ) {
        this.rootView = rootView;
        this.availabilityWindow = availabilityWindow;
        this.description = description;
        this.episodeProgress = episodeProgress;
        this.frame = frame;
        this.freeLabel = freeLabel;
        this.name = name;
        this.poster = poster;
        this.tags = tags;
    }

    /**
     * Getting root view object instance.
     *
     * @return The root view object instance.
     */
    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }

    /**
     * Inflate a new binding instance from the provided parameters.
     *
     * @param inflater  LayoutInflater instance to be used to inflate the layout.
     * @param parent    Optional view to be the parent of the generated hierarchy if {@param attachToParent} is true.<br/>
     *                  Otherwise this parameter is used to generate the LayoutParams of the root view.
     * @param attachToParent  Whether the inflated hierarchy should be attached to the parent view.
     */
    @NonNull
    public static EpisodeItemBinding inflate(
            @NonNull LayoutInflater inflater,
            ViewGroup parent,
            boolean attachToParent
    ) {
        // Inflating with attachToParent false still lets parent supply the root's LayoutParams,
        // and the root is added by hand only when the caller asks.
        View root = inflater.inflate(R.layout.episode_item, parent, false);
        if (attachToParent) {
            // When attachToParent is true, parent must not be null, or this addView call throws
            // before any binding happens.
            parent.addView(root);
        }
        // bind receives the inflated root, not the parent, so the lookups search only the new
        // hierarchy.
        return bind(root);
    }

    /**
     * Bind an already inflated view to the layout's binding.
     */
    @NonNull
    public static EpisodeItemBinding bind(@NonNull View view) {
        // missingId always holds the id about to be checked, so a failed lookup leaves it naming
        // that view; for example, if description is absent, missingId is R.id.description when
        // control falls through to the throw.
        int missingId = R.id.availabilityWindow;
        TextView availabilityWindow = (TextView) UtilKt.findChildViewById(view, R.id.availabilityWindow);
        if (availabilityWindow != null) {
            missingId = R.id.description;
            TextView description = (TextView) UtilKt.findChildViewById(view, R.id.description);
            if (description != null) {
                missingId = R.id.episodeProgress;
                ProgressBar episodeProgress = (ProgressBar) UtilKt.findChildViewById(view, R.id.episodeProgress);
                if (episodeProgress != null) {
                    missingId = R.id.frame;
                    FrameLayout frame = (FrameLayout) UtilKt.findChildViewById(view, R.id.frame);
                    if (frame != null) {
                        missingId = R.id.freeLabel;
                        TextView freeLabel = (TextView) UtilKt.findChildViewById(view, R.id.freeLabel);
                        if (freeLabel != null) {
                            missingId = R.id.name;
                            TextView name = (TextView) UtilKt.findChildViewById(view, R.id.name);
                            if (name != null) {
                                missingId = R.id.poster;
                                NotCrashableImageView poster = (NotCrashableImageView) UtilKt.findChildViewById(view,
                                        R.id.poster);
                                if (poster != null) {
                                    missingId = R.id.tags;
                                    TextView tags = (TextView) UtilKt.findChildViewById(view, R.id.tags);
                                    if (tags != null) {
                                        // Reached only when all eight lookups succeed; the cast
                                        // requires the view given to bind to be a
                                        // ConstraintLayout.
                                        return new EpisodeItemBinding((ConstraintLayout) view, availabilityWindow,
                                                description, episodeProgress, frame, freeLabel, name, poster, tags);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Every failed lookup falls through to here, and getResourceName turns the numeric id into
        // its full resource name for the message.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
