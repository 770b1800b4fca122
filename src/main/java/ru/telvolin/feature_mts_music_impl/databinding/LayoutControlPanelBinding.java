/*
 * View binding for layout_control_panel. inflate adds the layout's content straight into the given
 * parent and then binds that parent, so rootView is the caller's ViewGroup rather than a separate
 * root of this layout. bind requires eleven children and keeps ten of them: a button and a
 * description text for each of favorite, next, play, previous and shuffle. getRoot returns
 * whatever view bind received.
 */
package ru.telvolin.feature_mts_music_impl.databinding;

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

public final class LayoutControlPanelBinding implements ViewBinding {

    /**
     * Typed as plain View, so bind accepts a root of any class without a cast. After inflate, this
     * field is the parent ViewGroup passed in.
     */
    @NonNull
    public final View rootView;

    @NonNull
    public final ImageView favoriteButton;

    @NonNull
    public final TextView favoriteDescription;

    @NonNull
    public final ImageView nextTrackButton;

    @NonNull
    public final TextView nextTrackDescription;

    @NonNull
    public final ImageView playButton;

    @NonNull
    public final TextView playDescription;

    @NonNull
    public final ImageView previousTrackButton;

    @NonNull
    public final TextView previousTrackDescription;

    @NonNull
    public final ImageView shuffleButton;

    @NonNull
    public final TextView shuffleDescription;

    /**
     * Assigns the eleven references without checks. Only bind ties them to real views of the
     * layout.
     */
    public LayoutControlPanelBinding(@NonNull View rootView, @NonNull ImageView favoriteButton, @NonNull TextView favoriteDescription, @NonNull ImageView nextTrackButton, @NonNull TextView nextTrackDescription, @NonNull ImageView playButton, @NonNull TextView playDescription, @NonNull ImageView previousTrackButton, @NonNull TextView previousTrackDescription, @NonNull ImageView shuffleButton, @NonNull TextView shuffleDescription) {
        this.rootView = rootView;
        this.favoriteButton = favoriteButton;
        this.favoriteDescription = favoriteDescription;
        this.nextTrackButton = nextTrackButton;
        this.nextTrackDescription = nextTrackDescription;
        this.playButton = playButton;
        this.playDescription = playDescription;
        this.previousTrackButton = previousTrackButton;
        this.previousTrackDescription = previousTrackDescription;
        this.shuffleButton = shuffleButton;
        this.shuffleDescription = shuffleDescription;
    }

    @NonNull
    public static LayoutControlPanelBinding bind(@NonNull View view) {
        // controlPanel is only tested for presence and is not stored. id tracks the current
        // lookup, so the exception names the first missing id; for example, controlPanel present
        // and favoriteButton absent reports favoriteButton.
        int id = R.id.controlPanel;
        if (((ConstraintLayout) UtilKt.findChildViewById(view, R.id.controlPanel)) != null) {
            id = R.id.favoriteButton;
            // Buttons are cast to ImageView and descriptions to TextView. A view of another class
            // under one of these ids throws ClassCastException instead of the missing-view
            // message.
            ImageView favoriteButton = (ImageView) UtilKt.findChildViewById(view, R.id.favoriteButton);
            if (favoriteButton != null) {
                id = R.id.favoriteDescription;
                TextView favoriteDescription = (TextView) UtilKt.findChildViewById(view, R.id.favoriteDescription);
                if (favoriteDescription != null) {
                    id = R.id.nextTrackButton;
                    ImageView nextTrackButton = (ImageView) UtilKt.findChildViewById(view, R.id.nextTrackButton);
                    if (nextTrackButton != null) {
                        id = R.id.nextTrackDescription;
                        TextView nextTrackDescription = (TextView) UtilKt.findChildViewById(view, R.id.nextTrackDescription);
                        if (nextTrackDescription != null) {
                            id = R.id.playButton;
                            ImageView playButton = (ImageView) UtilKt.findChildViewById(view, R.id.playButton);
                            if (playButton != null) {
                                id = R.id.playDescription;
                                TextView playDescription = (TextView) UtilKt.findChildViewById(view, R.id.playDescription);
                                if (playDescription != null) {
                                    id = R.id.previousTrackButton;
                                    ImageView previousTrackButton = (ImageView) UtilKt.findChildViewById(view, R.id.previousTrackButton);
                                    if (previousTrackButton != null) {
                                        id = R.id.previousTrackDescription;
                                        TextView previousTrackDescription = (TextView) UtilKt.findChildViewById(view, R.id.previousTrackDescription);
                                        if (previousTrackDescription != null) {
                                            id = R.id.shuffleButton;
                                            ImageView shuffleButton = (ImageView) UtilKt.findChildViewById(view, R.id.shuffleButton);
                                            if (shuffleButton != null) {
                                                id = R.id.shuffleDescription;
                                                TextView shuffleDescription = (TextView) UtilKt.findChildViewById(view, R.id.shuffleDescription);
                                                if (shuffleDescription != null) {
                                                    // view goes in uncast as rootView, and each child
                                                    // field holds one of the ten views found above.
                                                    return new LayoutControlPanelBinding(view, favoriteButton, favoriteDescription, nextTrackButton, nextTrackDescription, playButton, playDescription, previousTrackButton, previousTrackDescription, shuffleButton, shuffleDescription);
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
        // Thrown after the first null lookup. getResourceName converts the stored id into its full
        // resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    @NonNull
    public final View getRoot() {
        return this.rootView;
    }

    @NonNull
    public static LayoutControlPanelBinding inflate(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup) {
        // @NonNull is not enforced at run time, so this test is what rejects a null parent. It
        // throws NullPointerException with the message parent before anything is inflated.
        if (viewGroup != null) {
            // The two-argument inflate attaches the content to viewGroup. bind then searches
            // viewGroup itself, so calling inflate twice on one parent adds the content twice.
            layoutInflater.inflate(R.layout.layout_control_panel, viewGroup);
            return bind(viewGroup);
        }
        throw new NullPointerException("parent");
    }
}
