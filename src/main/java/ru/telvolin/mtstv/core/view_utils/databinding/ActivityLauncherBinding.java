/*
 * Binds the launcher activity layout to typed fields. inflate builds R.layout.activity_launcher,
 * may add it to a parent, and then hands it to bind. bind looks up each required child ID in turn
 * and throws a NullPointerException naming the first one it can't find. Five of the found views
 * end up in fields, and the rest are only checked for presence. Once built, the fields are final
 * and point at views inside rootView.
 */
package ru.telvolin.mtstv.core.view_utils.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextClock;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.leanback.widget.HorizontalGridView;
import androidx.viewbinding.ViewBinding;

import atv.version.mts.R;

import ru.telvolin.mtstv.UtilKt;
import ru.telvolin.mtstv.core.view_utils.views.NonScrollableViewPager;

public final class ActivityLauncherBinding implements ViewBinding {
    public final ImageView QRCode;
    public final FrameLayout finBlockView;
    public final FrameLayout fragmentContainer;
    public final ImageView launcherLogo;
    public final NonScrollableViewPager launcherPager;
    /**
     * This is the same View given to bind, cast to ConstraintLayout, and getRoot hands it back as
     * a plain View.
     */
    public final ConstraintLayout rootView;

    /**
     * Only stores references. bind is the path that makes every argument non-null, so calling this
     * directly skips those checks.
     */
    public ActivityLauncherBinding(ConstraintLayout constraintLayout, ImageView imageView, ViewStub viewStub, FrameLayout frameLayout, FrameLayout frameLayout2, ImageView imageView2, NonScrollableViewPager nonScrollableViewPager) {
        this.rootView = constraintLayout;
        this.QRCode = imageView;
        this.finBlockView = frameLayout;
        this.fragmentContainer = frameLayout2;
        this.launcherLogo = imageView2;
        this.launcherPager = nonScrollableViewPager;
    }

    // Every required view is checked in layout order, including those the binding doesn't keep.
    @NonNull
    public static ActivityLauncherBinding bind(@NonNull View view) {
        // id is reassigned before each lookup so that, on failure, missingView names exactly the
        // ID just searched for.
        int id = R.id.QR_code;
        ImageView qrCode = (ImageView) UtilKt.findChildViewById(view, id);
        if (qrCode == null) {
            throw missingView(view, id);
        }
        id = R.id.card_view;
        // The view is found but not kept. The layout must still contain it, or bind fails even
        // though no field holds it.
        if ((CardView) UtilKt.findChildViewById(view, id) == null) {
            throw missingView(view, id);
        }
        id = R.id.debugIndicatorStub;
        ViewStub debugIndicatorStub = (ViewStub) UtilKt.findChildViewById(view, id);
        if (debugIndicatorStub == null) {
            throw missingView(view, id);
        }
        id = R.id.description;
        if ((TextView) UtilKt.findChildViewById(view, id) == null) {
            throw missingView(view, id);
        }
        id = R.id.descriptionTextForBookmarks;
        if ((LinearLayout) UtilKt.findChildViewById(view, id) == null) {
            throw missingView(view, id);
        }
        id = R.id.finBlockView;
        FrameLayout finBlock = (FrameLayout) UtilKt.findChildViewById(view, id);
        if (finBlock == null) {
            throw missingView(view, id);
        }
        id = R.id.fragmentContainer;
        FrameLayout container = (FrameLayout) UtilKt.findChildViewById(view, id);
        if (container == null) {
            throw missingView(view, id);
        }
        id = R.id.launcher_date;
        if ((TextClock) UtilKt.findChildViewById(view, id) == null) {
            throw missingView(view, id);
        }
        id = R.id.launcher_logo;
        ImageView logo = (ImageView) UtilKt.findChildViewById(view, id);
        if (logo == null) {
            throw missingView(view, id);
        }
        id = R.id.launcherPager;
        NonScrollableViewPager pager = (NonScrollableViewPager) UtilKt.findChildViewById(view, id);
        if (pager == null) {
            throw missingView(view, id);
        }
        id = R.id.launcher_time;
        if ((TextClock) UtilKt.findChildViewById(view, id) == null) {
            throw missingView(view, id);
        }
        id = R.id.launcher_top_menu;
        if ((HorizontalGridView) UtilKt.findChildViewById(view, id) == null) {
            throw missingView(view, id);
        }
        id = R.id.longClickOnboardingStub;
        if ((ViewStub) UtilKt.findChildViewById(view, id) == null) {
            throw missingView(view, id);
        }
        id = R.id.overscanGuidelineBottom;
        if ((Guideline) UtilKt.findChildViewById(view, id) == null) {
            throw missingView(view, id);
        }
        id = R.id.overscanGuidelineEnd;
        if ((Guideline) UtilKt.findChildViewById(view, id) == null) {
            throw missingView(view, id);
        }
        id = R.id.overscanGuidelineStart;
        if ((Guideline) UtilKt.findChildViewById(view, id) == null) {
            throw missingView(view, id);
        }
        id = R.id.overscanGuidelineTop;
        if ((Guideline) UtilKt.findChildViewById(view, id) == null) {
            throw missingView(view, id);
        }
        // This ID comes from ru.valvonex.adv.R rather than the app's R. The lookup still searches only
        // this layout's view tree, so a child here must carry that ID.
        id = ru.valvonex.adv.R.id.title;
        if ((TextView) UtilKt.findChildViewById(view, id) == null) {
            throw missingView(view, id);
        }
        id = R.id.tm_overscanGuidelineEnd;
        if ((Guideline) UtilKt.findChildViewById(view, id) == null) {
            throw missingView(view, id);
        }
        id = R.id.tm_overscanGuidelineStart;
        if ((Guideline) UtilKt.findChildViewById(view, id) == null) {
            throw missingView(view, id);
        }
        id = R.id.tm_overscanGuidelineTop;
        if ((Guideline) UtilKt.findChildViewById(view, id) == null) {
            throw missingView(view, id);
        }
        id = R.id.top_menu_container;
        if ((ConstraintLayout) UtilKt.findChildViewById(view, id) == null) {
            throw missingView(view, id);
        }
        // The cast assumes the bound root is a ConstraintLayout. Any other root type throws
        // ClassCastException here, after all the ID checks have passed.
        return new ActivityLauncherBinding((ConstraintLayout) view, qrCode, debugIndicatorStub, finBlock, container, logo, pager);
    }

    @NonNull
    public static ActivityLauncherBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing parent with attach set to false lets the inflater build layout params from
        // parent, while it still returns the layout's own root rather than parent.
        View view = inflater.inflate(R.layout.activity_launcher, parent, false);
        // parent may be null only when attachToParent is false. With true and a null parent,
        // addView throws NullPointerException.
        if (attachToParent) {
            parent.addView(view);
        }
        // bind runs after any addView, so a missing required view throws while the layout is
        // already attached to parent.
        return bind(view);
    }

    /**
     * Returns the exception instead of throwing it, so each caller's throw ends its branch. The
     * message is "Missing required view with ID: " plus the package:type/entry name from
     * getResourceName. An ID unknown to these resources makes getResourceName throw
     * Resources.NotFoundException instead.
     */
    private static NullPointerException missingView(View view, int id) {
        String resourceName = view.getResources().getResourceName(id);
        return new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Returns rootView, the ConstraintLayout passed to bind, as the ViewBinding root.
     */
    public final View getRoot() {
        return this.rootView;
    }
}
