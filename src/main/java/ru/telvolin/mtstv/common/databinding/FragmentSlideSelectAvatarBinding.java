/*
 * Gives typed access to the views of the fragment_slide_select_avatar layout: an avatar carousel,
 * a motion layout, an error panel with a refresh control, a close button and text labels. inflate
 * builds the view tree from that layout and passes its root to bind. bind searches the tree for
 * each required id in a fixed order, then either returns a new instance holding the views it found
 * or throws. The constructor only stores its arguments, so the instance adds no state beyond the
 * views themselves.
 */
package ru.telvolin.mtstv.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import atv.version.mts.R;

import ru.telvolin.mtstv.UtilKt;
import ru.telvolin.mtstv.common.view.carousel.DpadCarousel;
import ru.telvolin.mtstv.core.view_utils.views.NotCrashableImageView;

public final class FragmentSlideSelectAvatarBinding implements ViewBinding {
    /**
     * Root of the tree, returned by getRoot. bind casts the view it is given straight to
     * ConstraintLayout, so the layout's top element must be of that class.
     */
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final NotCrashableImageView ambientLight;

    @NonNull
    public final ConstraintLayout avatarErrorLayout;

    @NonNull
    public final TextView avatarErrorRefresh;

    @NonNull
    public final MotionLayout avatarMotionLayout;

    @NonNull
    public final ImageButton closeImageButton;

    @NonNull
    public final TextView selectAvatarBottomText;

    /**
     * Typed only as View, so any widget class may carry this id. The id itself comes from a
     * different R class; see the note in bind.
     */
    @NonNull
    public final View selected;

    /**
     * Project carousel that holds the avatar choices; bind casts the found view to this exact
     * class.
     */
    @NonNull
    public final DpadCarousel slider;

    @NonNull
    public final TextView textChoosenAvatar;

    /**
     * Stores the views as given and checks nothing. bind is the path that proves each view is
     * present and of the right class before calling this.
     */
    public FragmentSlideSelectAvatarBinding(@NonNull ConstraintLayout rootView,
            @NonNull NotCrashableImageView ambientLight, @NonNull ConstraintLayout avatarErrorLayout,
            @NonNull TextView avatarErrorRefresh, @NonNull MotionLayout avatarMotionLayout,
            @NonNull ImageButton closeImageButton, @NonNull TextView selectAvatarBottomText, @NonNull View selected,
            @NonNull DpadCarousel slider, @NonNull TextView textChoosenAvatar) {
        this.rootView = rootView;
        this.ambientLight = ambientLight;
        this.avatarErrorLayout = avatarErrorLayout;
        this.avatarErrorRefresh = avatarErrorRefresh;
        this.avatarMotionLayout = avatarMotionLayout;
        this.closeImageButton = closeImageButton;
        this.selectAvatarBottomText = selectAvatarBottomText;
        this.selected = selected;
        this.slider = slider;
        this.textChoosenAvatar = textChoosenAvatar;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentSlideSelectAvatarBinding inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // The parent is passed so the inflater can build layout params from it, while
        // attachToParent false keeps it from adding the view. The view is added by hand only when
        // asked, so parent may be null only when attachToParent is false; otherwise addView throws
        // NullPointerException.
        View root = inflater.inflate(R.layout.fragment_slide_select_avatar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Binding right after inflation means a layout that lacks a required id fails here, not
        // later on first use.
        return bind(root);
    }

    @NonNull
    public static FragmentSlideSelectAvatarBinding bind(@NonNull View rootView) {
        // Holds the id currently being searched for. After a break it still names the view that
        // was not found, which the error message after the block relies on.
        int id;
        // Any lookup that returns null leaves this labeled block early and skips the return.
        // Because the checks run in a fixed order, only the first missing id is reported. For
        // example, if card3 is absent, card0 to card2 are found, id is left at R.id.card3, and the
        // exception names that resource.
        missingId: {
            id = R.id.ambientLight;
            // If a view exists under this id but is of another class, the cast throws
            // ClassCastException instead of the NullPointerException below.
            NotCrashableImageView ambientLight = (NotCrashableImageView) UtilKt.findChildViewById(rootView, id);
            if (ambientLight == null) {
                break missingId;
            }

            id = R.id.avatar_error_layout;
            ConstraintLayout avatarErrorLayout = (ConstraintLayout) UtilKt.findChildViewById(rootView, id);
            if (avatarErrorLayout == null) {
                break missingId;
            }

            id = R.id.avatar_error_refresh;
            TextView avatarErrorRefresh = (TextView) UtilKt.findChildViewById(rootView, id);
            if (avatarErrorRefresh == null) {
                break missingId;
            }

            // avatar_error_text and avatar_error_title must exist for bind to succeed, yet the
            // binding keeps no reference to either one.
            id = R.id.avatar_error_text;
            TextView avatarErrorText = (TextView) UtilKt.findChildViewById(rootView, id);
            if (avatarErrorText == null) {
                break missingId;
            }

            id = R.id.avatar_error_title;
            TextView avatarErrorTitle = (TextView) UtilKt.findChildViewById(rootView, id);
            if (avatarErrorTitle == null) {
                break missingId;
            }

            id = R.id.avatar_motion_layout;
            MotionLayout avatarMotionLayout = (MotionLayout) UtilKt.findChildViewById(rootView, id);
            if (avatarMotionLayout == null) {
                break missingId;
            }

            // Seven FrameLayouts, card0 to card6, are checked one after another in the same way.
            // None of them is stored, so each one only gates success.
            id = R.id.card0;
            FrameLayout card0 = (FrameLayout) UtilKt.findChildViewById(rootView, id);
            if (card0 == null) {
                break missingId;
            }

            id = R.id.card1;
            FrameLayout card1 = (FrameLayout) UtilKt.findChildViewById(rootView, id);
            if (card1 == null) {
                break missingId;
            }

            id = R.id.card2;
            FrameLayout card2 = (FrameLayout) UtilKt.findChildViewById(rootView, id);
            if (card2 == null) {
                break missingId;
            }

            id = R.id.card3;
            FrameLayout card3 = (FrameLayout) UtilKt.findChildViewById(rootView, id);
            if (card3 == null) {
                break missingId;
            }

            id = R.id.card4;
            FrameLayout card4 = (FrameLayout) UtilKt.findChildViewById(rootView, id);
            if (card4 == null) {
                break missingId;
            }

            id = R.id.card5;
            FrameLayout card5 = (FrameLayout) UtilKt.findChildViewById(rootView, id);
            if (card5 == null) {
                break missingId;
            }

            id = R.id.card6;
            FrameLayout card6 = (FrameLayout) UtilKt.findChildViewById(rootView, id);
            if (card6 == null) {
                break missingId;
            }

            id = R.id.close_image_button;
            ImageButton closeImageButton = (ImageButton) UtilKt.findChildViewById(rootView, id);
            if (closeImageButton == null) {
                break missingId;
            }

            id = R.id.select_avatar_bottom_text;
            TextView selectAvatarBottomText = (TextView) UtilKt.findChildViewById(rootView, id);
            if (selectAvatarBottomText == null) {
                break missingId;
            }

            // This id comes from ru.valvonex.adv.R, not this module's R, so the layout must use that
            // same id resource for the view.
            id = ru.valvonex.adv.R.id.selected;
            View selected = UtilKt.findChildViewById(rootView, id);
            if (selected == null) {
                break missingId;
            }

            id = R.id.slider;
            DpadCarousel slider = (DpadCarousel) UtilKt.findChildViewById(rootView, id);
            if (slider == null) {
                break missingId;
            }

            id = R.id.textChoosenAvatar;
            TextView textChoosenAvatar = (TextView) UtilKt.findChildViewById(rootView, id);
            if (textChoosenAvatar == null) {
                break missingId;
            }

            // The root is cast without any lookup; a root of another class throws
            // ClassCastException here, after every child was found.
            return new FragmentSlideSelectAvatarBinding((ConstraintLayout) rootView, ambientLight, avatarErrorLayout,
                    avatarErrorRefresh, avatarMotionLayout, closeImageButton, selectAvatarBottomText, selected, slider,
                    textChoosenAvatar);
        }
        // getResourceName turns the numeric id into its package:type/name form for the message.
        // The id always refers to the failed lookup, since this line is reached only by a break.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
