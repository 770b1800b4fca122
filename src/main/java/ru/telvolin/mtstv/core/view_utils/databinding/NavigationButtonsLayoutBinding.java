/*
 * Binds the navigation buttons merge layout. It holds three button images, each with a text
 * description, and a notifications counter made of a frame, its description, an image and a text.
 * inflate adds the children into the caller's parent and then binds against that parent, so
 * rootView is the parent. bind looks up all ten IDs in order, keeps every one, and throws a
 * NullPointerException naming the first ID it fails to find.
 */
package ru.telvolin.mtstv.core.view_utils.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import atv.version.mts.R;

import ru.telvolin.mtstv.UtilKt;

public final class NavigationButtonsLayoutBinding implements ViewBinding {
    public final ImageView filtersButton;
    public final TextView filtersButtonDescription;
    public final ImageView launcherSearchButton;
    public final TextView launcherSearchButtonDescription;
    public final ImageView launcherSettingsButton;
    public final TextView launcherSettingsButtonDescription;
    /**
     * The counter's image and text below are looked up from the view passed to bind by their own
     * IDs, not through this frame.
     */
    public final FrameLayout notificationsCounter;
    public final TextView notificationsCounterDescription;
    public final ImageView notificationsCounterImage;
    public final TextView notificationsCounterText;
    /**
     * Set to whatever view bind received, which after inflate is the caller's parent. It is not
     * looked up by ID.
     */
    public final View rootView;

    /**
     * Several parameters share a type, so swapping two of them still compiles but wires the wrong
     * views. bind passes them in field order.
     */
    public NavigationButtonsLayoutBinding(View view, ImageView imageView, TextView textView, ImageView imageView2, TextView textView2, ImageView imageView3, TextView textView3, FrameLayout frameLayout, TextView textView4, ImageView imageView4, TextView textView5) {
        this.rootView = view;
        this.filtersButton = imageView;
        this.filtersButtonDescription = textView;
        this.launcherSearchButton = imageView2;
        this.launcherSearchButtonDescription = textView2;
        this.launcherSettingsButton = imageView3;
        this.launcherSettingsButtonDescription = textView3;
        this.notificationsCounter = frameLayout;
        this.notificationsCounterDescription = textView4;
        this.notificationsCounterImage = imageView4;
        this.notificationsCounterText = textView5;
    }

    @NonNull
    public static NavigationButtonsLayoutBinding bind(@NonNull View view) {
        // Each lookup reuses id so a failure reports the ID just searched for, and the checks stop
        // at the first missing view.
        int id = R.id.filtersButton;
        ImageView filters = (ImageView) UtilKt.findChildViewById(view, id);
        if (filters == null) {
            throw missingView(view, id);
        }
        id = R.id.filtersButtonDescription;
        TextView filtersDescription = (TextView) UtilKt.findChildViewById(view, id);
        if (filtersDescription == null) {
            throw missingView(view, id);
        }
        id = R.id.launcher_search_button;
        ImageView search = (ImageView) UtilKt.findChildViewById(view, id);
        if (search == null) {
            throw missingView(view, id);
        }
        id = R.id.launcher_search_button_description;
        TextView searchDescription = (TextView) UtilKt.findChildViewById(view, id);
        if (searchDescription == null) {
            throw missingView(view, id);
        }
        id = R.id.launcherSettingsButton;
        ImageView settings = (ImageView) UtilKt.findChildViewById(view, id);
        if (settings == null) {
            throw missingView(view, id);
        }
        id = R.id.launcherSettingsButtonDescription;
        TextView settingsDescription = (TextView) UtilKt.findChildViewById(view, id);
        if (settingsDescription == null) {
            throw missingView(view, id);
        }
        id = R.id.notificationsCounter;
        FrameLayout counter = (FrameLayout) UtilKt.findChildViewById(view, id);
        if (counter == null) {
            throw missingView(view, id);
        }
        id = R.id.notificationsCounterDescription;
        TextView counterDescription = (TextView) UtilKt.findChildViewById(view, id);
        if (counterDescription == null) {
            throw missingView(view, id);
        }
        id = R.id.notificationsCounterImage;
        ImageView counterImage = (ImageView) UtilKt.findChildViewById(view, id);
        if (counterImage == null) {
            throw missingView(view, id);
        }
        id = R.id.notificationsCounterText;
        TextView counterText = (TextView) UtilKt.findChildViewById(view, id);
        if (counterText == null) {
            throw missingView(view, id);
        }
        // All ten found views are kept, in the order the constructor declares its parameters.
        return new NavigationButtonsLayoutBinding(view, filters, filtersDescription, search, searchDescription, settings, settingsDescription, counter, counterDescription, counterImage, counterText);
    }

    // The layout is a merge layout, so it is always inflated into the parent.
    @NonNull
    public static NavigationButtonsLayoutBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // @NonNull is advisory only, so a null parent fails here with the message "parent" rather
        // than inside the inflater.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        inflater.inflate(R.layout.navigation_buttons_layout, parent);
        // bind gets parent itself, so a missing ID throws after the children have already been
        // added to parent.
        return bind(parent);
    }

    /**
     * Returns rather than throws, so callers write throw missingView(...). The message appends the
     * package:type/entry name from getResourceName, and an ID absent from these resources makes
     * that call throw Resources.NotFoundException instead.
     */
    private static NullPointerException missingView(View view, int id) {
        String resourceName = view.getResources().getResourceName(id);
        return new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Returns the view given to bind, which after inflate is the caller's parent rather than a
     * root of this layout's own.
     */
    public final View getRoot() {
        return this.rootView;
    }
}
