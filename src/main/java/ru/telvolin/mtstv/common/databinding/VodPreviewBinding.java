/*
 * Binds a small layout made of two image views and a title text under a ConstraintLayout root.
 * bind checks dark, logo and title in nested order and throws, naming the first id it cannot find.
 * inflate builds vod_preview unattached, adds it to the parent if asked, and then binds it.
 */
package ru.telvolin.mtstv.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.appsflyer.R;

import ru.telvolin.mtstv.UtilKt;

public final class VodPreviewBinding implements ViewBinding {
    public final ImageView dark;
    public final ImageView logo;
    public final ConstraintLayout rootView;
    public final TextView title;

    /**
     * Takes the references as given; the null checks happen in bind.
     */
    public VodPreviewBinding(ConstraintLayout rootView, ImageView dark, ImageView logo, TextView title) {
        this.rootView = rootView;
        this.dark = dark;
        this.logo = logo;
        this.title = title;
    }

    @Override // androidx.viewbinding.ViewBinding
    public final View getRoot() {
        return this.rootView;
    }

    @NonNull
    public static VodPreviewBinding bind(@NonNull View rootView) {
        // i is updated before each lookup, so if logo is absent after dark was found, the message
        // names logo.
        int i = R.id.dark;
        ImageView dark = (ImageView) UtilKt.findChildViewById(rootView, R.id.dark);
        if (dark != null) {
            i = atv.version.mts.R.id.logo;
            ImageView logo = (ImageView) UtilKt.findChildViewById(rootView, atv.version.mts.R.id.logo);
            if (logo != null) {
                i = ru.valvonex.adv.R.id.title;
                TextView title = (TextView) UtilKt.findChildViewById(rootView, ru.valvonex.adv.R.id.title);
                if (title != null) {
                    // The root is cast to ConstraintLayout only after all three children have been
                    // found, and a different root type throws ClassCastException.
                    return new VodPreviewBinding((ConstraintLayout) rootView, dark, logo, title);
                }
            }
        }
        // Reached only when one of the nested checks fails.
        String resourceName = rootView.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @NonNull
    public static VodPreviewBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // When attachToParent is true, parent must not be null, because addView is called on it
        // directly.
        View root = inflater.inflate(atv.version.mts.R.layout.vod_preview, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
