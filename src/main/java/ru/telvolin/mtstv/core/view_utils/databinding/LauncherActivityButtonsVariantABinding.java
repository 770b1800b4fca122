/*
 * Binds a merge layout holding one required NavigationButtonsLayout. inflate adds the layout's
 * children straight into the caller's parent and binds against that parent, so rootView is the
 * parent itself. bind throws NullPointerException naming the ID if the buttons layout isn't found.
 */
package ru.telvolin.mtstv.core.view_utils.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import atv.version.mts.R;

import ru.telvolin.mtstv.UtilKt;
import ru.telvolin.mtstv.core.view_utils.views.posters2.NavigationButtonsLayout;

public final class LauncherActivityButtonsVariantABinding implements ViewBinding {
    public final NavigationButtonsLayout navigationButtonsLayout;
    public final View rootView;

    public LauncherActivityButtonsVariantABinding(View view, NavigationButtonsLayout navigationButtonsLayout2) {
        this.rootView = view;
        this.navigationButtonsLayout = navigationButtonsLayout2;
    }

    @NonNull
    public static LauncherActivityButtonsVariantABinding bind(@NonNull View view) {
        // The missing-view message is built inline here, and its text matches the other bindings'
        // missingView helpers.
        NavigationButtonsLayout buttonsLayout = (NavigationButtonsLayout) UtilKt.findChildViewById(view, R.id.navigationButtonsLayout);
        if (buttonsLayout == null) {
            String resourceName = view.getResources().getResourceName(R.id.navigationButtonsLayout);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        return new LauncherActivityButtonsVariantABinding(view, buttonsLayout);
    }

    // The layout is a merge layout, so it is always inflated into the parent.
    @NonNull
    public static LauncherActivityButtonsVariantABinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // @NonNull is not enforced at run time, so a null parent is rejected here with the message
        // "parent" before the inflater uses it.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        inflater.inflate(R.layout.launcher_activity_buttons_variant_a, parent);
        // Binding against parent means getRoot returns the caller's ViewGroup, not a view created
        // here.
        return bind(parent);
    }

    public final View getRoot() {
        return this.rootView;
    }
}
