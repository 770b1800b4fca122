/*
 * Binds the views of the screensaver_activity layout to typed fields. inflate builds the layout
 * detached, adds it to the parent if asked, and then hands it to bind. bind looks up each required
 * child by id, in a fixed order, and throws on the first one that is absent. The root must be a
 * RelativeLayout, because bind casts it to one.
 */
package ru.telvolin.mtstv.screensaver.impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import atv.version.mts.R;

import ru.telvolin.mtstv.UtilKt;

public final class ScreensaverActivityBinding implements ViewBinding {
    public final TextView descriptionText;
    public final TextView infoText;
    public final ImageView logoOriginals;
    public final ImageView ratingImage;
    public final ImageView screensaverImage;
    public final RelativeLayout rootView;
    public final ImageView titleImage;

    /**
     * Stores the views as given, without checking them; bind is the path that checks them.
     */
    public ScreensaverActivityBinding(RelativeLayout rootView, TextView descriptionText, TextView infoText, ImageView logoOriginals, ImageView ratingImage, ImageView screensaverImage, ImageView titleImage) {
        this.rootView = rootView;
        this.descriptionText = descriptionText;
        this.infoText = infoText;
        this.logoOriginals = logoOriginals;
        this.ratingImage = ratingImage;
        this.screensaverImage = screensaverImage;
        this.titleImage = titleImage;
    }

    @NonNull
    public static ScreensaverActivityBinding bind(@NonNull View rootView) {
        // i tracks the id currently being looked up, so the exception at the end can name the
        // first missing view.
        int i = R.id.description_text;
        TextView descriptionText = (TextView) UtilKt.findChildViewById(rootView, R.id.description_text);
        if (descriptionText != null) {
            i = R.id.info_text;
            TextView infoText = (TextView) UtilKt.findChildViewById(rootView, R.id.info_text);
            if (infoText != null) {
                i = R.id.logo_originals;
                ImageView logoOriginals = (ImageView) UtilKt.findChildViewById(rootView, R.id.logo_originals);
                if (logoOriginals != null) {
                    i = R.id.rating_image;
                    ImageView ratingImage = (ImageView) UtilKt.findChildViewById(rootView, R.id.rating_image);
                    if (ratingImage != null) {
                        i = R.id.screensaver_image;
                        ImageView screensaverImage = (ImageView) UtilKt.findChildViewById(rootView, R.id.screensaver_image);
                        if (screensaverImage != null) {
                            // screensaver_shadow must be present for binding to succeed; if it is
                            // missing, the exception names it.
                            i = R.id.screensaver_shadow;
                            ImageView screensaverShadow = (ImageView) UtilKt.findChildViewById(rootView, R.id.screensaver_shadow);
                            if (screensaverShadow != null) {
                                i = R.id.title_image;
                                ImageView titleImage = (ImageView) UtilKt.findChildViewById(rootView, R.id.title_image);
                                if (titleImage != null) {
                                    // Reached only when all seven lookups succeed. The cast throws
                                    // ClassCastException if the root is not a RelativeLayout.
                                    return new ScreensaverActivityBinding((RelativeLayout) rootView, descriptionText, infoText, logoOriginals, ratingImage, screensaverImage, titleImage);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Every failed lookup falls through to here. For example, if info_text is absent, i still
        // holds R.id.info_text and the message names that resource.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(i)));
    }

    @NonNull
    public static ScreensaverActivityBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing the parent with attachToRoot set to false lets the parent supply the root's
        // layout params, while leaving the actual attaching to the branch below.
        View root = inflater.inflate(R.layout.screensaver_activity, parent, false);
        if (attachToParent) {
            // parent must be non-null on this branch, or addView cannot be called.
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }
}
