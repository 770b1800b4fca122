/*
 * Binds the view_trailer_card layout to typed fields. inflate creates the layout detached, adds it
 * to the parent if asked, and passes it to bind. bind finds the card, the border and the image by
 * id and throws an exception naming the first one that is missing.
 */
package ru.telvolin.mtstv.trailerrow.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import atv.version.mts.R;

import ru.telvolin.mtstv.UtilKt;

public final class ViewTrailerCardBinding implements ViewBinding {
    public final CardView cardView;
    public final FrameLayout rootView;
    public final FrameLayout selectedBorder;
    public final ImageView trailerCardImage;

    public ViewTrailerCardBinding(FrameLayout rootView, CardView cardView, FrameLayout selectedBorder, ImageView trailerCardImage) {
        this.rootView = rootView;
        this.cardView = cardView;
        this.selectedBorder = selectedBorder;
        this.trailerCardImage = trailerCardImage;
    }

    @NonNull
    public static ViewTrailerCardBinding bind(@NonNull View rootView) {
        // i records the id currently being looked up, so the failure message can name it.
        int i = R.id.card_view;
        CardView cardView = (CardView) UtilKt.findChildViewById(rootView, R.id.card_view);
        if (cardView != null) {
            // The root is cast to FrameLayout only after the card is found, so a missing card is
            // reported before a wrong root type would be.
            FrameLayout frameLayout = (FrameLayout) rootView;
            i = R.id.selected_border;
            FrameLayout selectedBorder = (FrameLayout) UtilKt.findChildViewById(rootView, R.id.selected_border);
            if (selectedBorder != null) {
                i = R.id.trailer_card_image;
                ImageView trailerCardImage = (ImageView) UtilKt.findChildViewById(rootView, R.id.trailer_card_image);
                if (trailerCardImage != null) {
                    return new ViewTrailerCardBinding(frameLayout, cardView, selectedBorder, trailerCardImage);
                }
            }
        }
        // Example: with card_view present but selected_border absent, i holds R.id.selected_border
        // and the exception names that resource.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(i)));
    }

    @NonNull
    public static ViewTrailerCardBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing the parent with attach set to false lets the parent's layout params size the
        // root without adding the root to it.
        View root = inflater.inflate(R.layout.view_trailer_card, parent, false);
        if (attachToParent) {
            // parent must be non-null whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }
}
