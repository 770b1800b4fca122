/*
 * Holds typed references to the views of the fragment_cold_warm layout: a ConstraintLayout root, a
 * ViewStub for a background video container, a background image, a Lottie logo animation and its
 * text. inflate builds the view tree, optionally attaches it to a parent, then passes it to bind.
 * bind looks up each child by id in a fixed order and returns a binding only when every lookup
 * succeeds. Otherwise it throws with the resource name of the first id that was not found.
 */
package ru.telvolin.mtstv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import atv.version.mts.R;

import com.airbnb.lottie.LottieAnimationView;

import ru.telvolin.mtstv.UtilKt;
import ru.telvolin.mtstv.core.view_utils.views.NotCrashableImageView;

public final class FragmentColdWarmBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ViewStub backgroundVideoContainerStub;

    @NonNull
    public final NotCrashableImageView routerStartColdWarmBackground;

    @NonNull
    public final LottieAnimationView routerStartColdWarmLogo;

    @NonNull
    public final TextView routerStartColdWarmLogoText;

    public FragmentColdWarmBinding(@NonNull ConstraintLayout rootView,
                                   @NonNull ViewStub backgroundVideoContainerStub,
                                   @NonNull NotCrashableImageView routerStartColdWarmBackground,
                                   @NonNull LottieAnimationView routerStartColdWarmLogo,
                                   @NonNull TextView routerStartColdWarmLogoText) {
        this.rootView = rootView;
        this.backgroundVideoContainerStub = backgroundVideoContainerStub;
        this.routerStartColdWarmBackground = routerStartColdWarmBackground;
        this.routerStartColdWarmLogo = routerStartColdWarmLogo;
        this.routerStartColdWarmLogoText = routerStartColdWarmLogoText;
    }

    @Override
    public final View getRoot() {
        // Returns the ConstraintLayout given at construction, which bind takes from the root it
        // was passed.
        return rootView;
    }

    @NonNull
    public static FragmentColdWarmBinding inflate(@NonNull LayoutInflater inflater,
                                                  ViewGroup parent, boolean attachToParent) {
        // Inflating with attach set to false makes inflate return the layout's own root instead of
        // the parent, which bind needs in order to cast it to ConstraintLayout. The parent is
        // still passed so the root gets layout params suited to it.
        View root = inflater.inflate(R.layout.fragment_cold_warm, parent, false);
        // When attachToParent is true, parent must be non-null, or the addView call fails.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentColdWarmBinding bind(@NonNull View rootView) {
        // Each lookup records its id so the error can name the first missing view.
        int id;
        // A null from any lookup breaks out of this labeled block, skipping the return, so control
        // reaches the error code with id still set to the lookup that failed.
        missingId: {
            id = R.id.backgroundVideoContainerStub;
            ViewStub backgroundVideoContainerStub = UtilKt.findChildViewById(rootView, id);
            if (backgroundVideoContainerStub == null) {
                break missingId;
            }

            id = R.id.router_start_cold_warm_background;
            // Lookups run in declaration order, so if both the background and the logo text are
            // missing, the error names the background id.
            NotCrashableImageView routerStartColdWarmBackground = UtilKt.findChildViewById(rootView, id);
            if (routerStartColdWarmBackground == null) {
                break missingId;
            }

            id = R.id.router_start_cold_warm_logo;
            LottieAnimationView routerStartColdWarmLogo = UtilKt.findChildViewById(rootView, id);
            if (routerStartColdWarmLogo == null) {
                break missingId;
            }

            id = R.id.router_start_cold_warm_logo_text;
            TextView routerStartColdWarmLogoText = UtilKt.findChildViewById(rootView, id);
            if (routerStartColdWarmLogoText == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the passed root is not a ConstraintLayout, for
            // example a view inflated from a different layout.
            return new FragmentColdWarmBinding((ConstraintLayout) rootView, backgroundVideoContainerStub,
                    routerStartColdWarmBackground, routerStartColdWarmLogo, routerStartColdWarmLogoText);
        }
        // getResourceName yields the package:id/entry form, so a missing logo produces "Missing
        // required view with ID: ...:id/router_start_cold_warm_logo".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
