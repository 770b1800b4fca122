/*
 * Binds a character card built around a ConstraintLayout root with a darkening view, an image, a
 * scrolling primary label, a scale frame and secondary text. The plain R here is the imported
 * class, so only the dark id comes from it, while the layout and other ids are named through the
 * app's R in full. bind resolves the five children in order and throws on the first one absent.
 */
package ru.telvolin.mtstv.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.appsflyer.R;

import ru.telvolin.mtstv.UtilKt;
import ru.telvolin.mtstv.core.view_utils.views.ScrollingTextView;

public final class CardCharacterVariantABinding implements ViewBinding {
    public final ConstraintLayout rootView;

    /**
     * Kept as a plain View, so the layout may use any view type for this id.
     */
    public final View dark;

    public final ImageView mainImage;

    public final ScrollingTextView primaryText;

    /**
     * Typed FrameLayout, so the view with the scaleFrame id must be one or the cast in bind fails.
     */
    public final FrameLayout scaleFrame;

    public final TextView secondaryText;

    public CardCharacterVariantABinding(ConstraintLayout rootView, View dark, ImageView mainImage,
            ScrollingTextView primaryText, FrameLayout scaleFrame, TextView secondaryText) {
        this.rootView = rootView;
        this.dark = dark;
        this.mainImage = mainImage;
        this.primaryText = primaryText;
        this.scaleFrame = scaleFrame;
        this.secondaryText = secondaryText;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static CardCharacterVariantABinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Qualified in full because the simple name R in this file refers to the imported class,
        // which does not own this layout reference.
        View root = inflater.inflate(atv.version.mts.R.layout.card_character_variant_a, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CardCharacterVariantABinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            // Unqualified R resolves to the import, so this id is read from that class. The lookup
            // has no cast, and any view type passes.
            id = R.id.dark;
            View dark = UtilKt.findChildViewById(rootView, id);
            if (dark == null) {
                break missingId;
            }
            id = atv.version.mts.R.id.main_image;
            ImageView mainImage = (ImageView) UtilKt.findChildViewById(rootView, id);
            if (mainImage == null) {
                break missingId;
            }
            id = atv.version.mts.R.id.primary_text;
            ScrollingTextView primaryText = (ScrollingTextView) UtilKt.findChildViewById(rootView, id);
            if (primaryText == null) {
                break missingId;
            }
            // The cast sits between lookups. A root that is not a ConstraintLayout fails with
            // ClassCastException after primary_text is found and before scaleFrame is checked.
            ConstraintLayout rootView_ = (ConstraintLayout) rootView;
            id = atv.version.mts.R.id.scaleFrame;
            FrameLayout scaleFrame = (FrameLayout) UtilKt.findChildViewById(rootView, id);
            if (scaleFrame == null) {
                break missingId;
            }
            id = atv.version.mts.R.id.secondary_text;
            TextView secondaryText = (TextView) UtilKt.findChildViewById(rootView, id);
            if (secondaryText == null) {
                break missingId;
            }

            // All six references are non-null here, because each null result broke out of the
            // block before reaching this return.
            return new CardCharacterVariantABinding(rootView_, dark, mainImage,
                                                    primaryText, scaleFrame,
                                                    secondaryText
            );
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
