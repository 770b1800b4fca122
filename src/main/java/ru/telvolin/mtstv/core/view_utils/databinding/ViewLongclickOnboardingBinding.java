/*
 * Binds the long-click onboarding merge layout. inflate adds its children into the caller's parent
 * and binds against that parent. bind checks five IDs in order: it keeps backgroundWithHole,
 * menuImage and understand, and only checks that the arrow image and the description text exist. A
 * missing one raises NullPointerException naming its ID.
 */
package ru.telvolin.mtstv.core.view_utils.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import atv.version.mts.R;

import ru.telvolin.mtstv.UtilKt;
import ru.telvolin.mtstv.core.view_utils.views.longclick.BackgroundWithHoleView;

public final class ViewLongclickOnboardingBinding implements ViewBinding {
    public final BackgroundWithHoleView backgroundWithHole;
    public final ImageView menuImage;
    /**
     * The view given to bind. After inflate this is the caller's parent.
     */
    public final View rootView;
    public final Button understand;

    public ViewLongclickOnboardingBinding(View view, BackgroundWithHoleView backgroundWithHoleView, ImageView imageView, Button button) {
        this.rootView = view;
        this.backgroundWithHole = backgroundWithHoleView;
        this.menuImage = imageView;
        this.understand = button;
    }

    @NonNull
    public static ViewLongclickOnboardingBinding bind(@NonNull View view) {
        int id = R.id.arrow;
        // Presence check only: the arrow is never stored, yet its absence still fails the whole
        // bind.
        if ((ImageView) UtilKt.findChildViewById(view, id) == null) {
            throw missingView(view, id);
        }
        id = R.id.backgroundWithHole;
        BackgroundWithHoleView background = (BackgroundWithHoleView) UtilKt.findChildViewById(view, id);
        if (background == null) {
            throw missingView(view, id);
        }
        id = R.id.description;
        if ((TextView) UtilKt.findChildViewById(view, id) == null) {
            throw missingView(view, id);
        }
        id = R.id.menuImage;
        ImageView menu = (ImageView) UtilKt.findChildViewById(view, id);
        if (menu == null) {
            throw missingView(view, id);
        }
        id = R.id.understand;
        Button understandButton = (Button) UtilKt.findChildViewById(view, id);
        if (understandButton == null) {
            throw missingView(view, id);
        }
        return new ViewLongclickOnboardingBinding(view, background, menu, understandButton);
    }

    // The layout is a merge layout, so it is always inflated into the parent.
    @NonNull
    public static ViewLongclickOnboardingBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // A null parent fails here with the message "parent", since @NonNull is not checked at run
        // time.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        inflater.inflate(R.layout.view_longclick_onboarding, parent);
        // Binding against parent means each lookup starts at the caller's ViewGroup, which may
        // also hold views it had before.
        return bind(parent);
    }

    /**
     * Returns the exception for callers to throw. The message adds the package:type/entry name
     * from getResourceName.
     */
    private static NullPointerException missingView(View view, int id) {
        String resourceName = view.getResources().getResourceName(id);
        return new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public final View getRoot() {
        return this.rootView;
    }
}
