/*
 * Holds typed references to the views of layout view_tv_onboarding. inflate builds the tree and
 * passes its root to bind; a caller can also pass a root it already has to bind directly. bind
 * checks sixteen ids in a fixed order and either constructs the binding or throws a
 * NullPointerException that names the first id it did not find. Seven of the checked views are
 * kept in fields next to the root. The other nine must still be present for bind to succeed.
 */
package ru.telvolin.mtstv.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import atv.version.mts.R;

import ru.telvolin.mtstv.UtilKt;

final public class ViewTvOnboardingBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    /**
     * ivFirstPoint, ivSecondPoint and ivThirdPoint come from iv_first_point, iv_second_point and
     * iv_third_point. Each must be an ImageView, or the cast in bind fails.
     */
    @NonNull
    public final ImageView ivFirstPoint;

    @NonNull
    public final ImageView ivSecondPoint;

    @NonNull
    public final ImageView ivThirdPoint;

    /**
     * The only text view kept by the binding. tv_remote_ok is also required by bind, but it is not
     * stored.
     */
    @NonNull
    public final TextView tvStepDescription;

    /**
     * This field and the two after it are plain View fields. bind does no cast for their ids, so
     * any view class in the layout is accepted.
     */
    @NonNull
    public final View vRemoteBigCircleGreenHorizontal;

    @NonNull
    public final View vRemoteBigCircleGreenVertical;

    @NonNull
    public final View vRemoteSmallCircleGreen;

    /**
     * Stores each argument as given, with no checks. bind is the path that ensures each view
     * exists.
     */
    public ViewTvOnboardingBinding(
            @NonNull FrameLayout rootView,
            @NonNull ImageView ivFirstPoint,
            @NonNull ImageView ivSecondPoint,
            @NonNull ImageView ivThirdPoint,
            @NonNull TextView tvStepDescription,
            @NonNull View vRemoteBigCircleGreenHorizontal,
            @NonNull View vRemoteBigCircleGreenVertical,
            @NonNull View vRemoteSmallCircleGreen
    ) {
        this.rootView = rootView;
        this.ivFirstPoint = ivFirstPoint;
        this.ivSecondPoint = ivSecondPoint;
        this.ivThirdPoint = ivThirdPoint;
        this.tvStepDescription = tvStepDescription;
        this.vRemoteBigCircleGreenHorizontal = vRemoteBigCircleGreenHorizontal;
        this.vRemoteBigCircleGreenVertical = vRemoteBigCircleGreenVertical;
        this.vRemoteSmallCircleGreen = vRemoteSmallCircleGreen;
    }

    @Override
    @NonNull
    public final View getRoot() {
        // Returns the same FrameLayout instance that bind cast from its argument.
        return rootView;
    }

    /**
     * parent must be non-null whenever attachToParent is true, because it then receives addView.
     */
    @NonNull
    public static ViewTvOnboardingBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToRoot false, so the returned view is the layout's own root and not
        // parent.
        View root = inflater.inflate(R.layout.view_tv_onboarding, parent, false);
        if (attachToParent) {
            // Attaching happens before bind, so a failing bind leaves the new view already inside
            // parent.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewTvOnboardingBinding bind(@NonNull View rootView) {
        // Reassigned before every lookup, so that after a failure it still holds the id that was
        // not found.
        int id;
        {
            // The first lookup in the chain. The CardView cast requires the androidx CardView
            // class, or a subclass, at this id.
            id = R.id.cv_remote_big_circle_green;
            // Both cv_ ids are required even though neither is kept. The same holds for every
            // lookup whose local is not passed to the constructor at the end.
            CardView cvRemoteBigCircleGreen = (CardView) UtilKt.findChildViewById(rootView, id);
            if (cvRemoteBigCircleGreen != null) {
                id = R.id.cv_remote_small_circle_green;
                CardView cvRemoteSmallCircleGreen = (CardView) UtilKt.findChildViewById(rootView, id);
                if (cvRemoteSmallCircleGreen != null) {
                    id = R.id.iv_bg;
                    ImageView ivBg = (ImageView) UtilKt.findChildViewById(rootView, id);
                    if (ivBg != null) {
                        id = R.id.iv_first_point;
                        ImageView ivFirstPoint = (ImageView) UtilKt.findChildViewById(rootView, id);
                        if (ivFirstPoint != null) {
                            id = R.id.iv_remote;
                            ImageView ivRemote = (ImageView) UtilKt.findChildViewById(rootView, id);
                            if (ivRemote != null) {
                                id = R.id.iv_remote_big_circle;
                                ImageView ivRemoteBigCircle = (ImageView) UtilKt.findChildViewById(rootView, id);
                                if (ivRemoteBigCircle != null) {
                                    id = R.id.iv_remote_middle_circle;
                                    ImageView ivRemoteMiddleCircle = (ImageView) UtilKt.findChildViewById(rootView, id);
                                    if (ivRemoteMiddleCircle != null) {
                                        id = R.id.iv_remote_shadow;
                                        ImageView ivRemoteShadow = (ImageView) UtilKt.findChildViewById(rootView, id);
                                        if (ivRemoteShadow != null) {
                                            id = R.id.iv_remote_small_circle;
                                            ImageView ivRemoteSmallCircle = (ImageView) UtilKt.findChildViewById(rootView, id);
                                            if (ivRemoteSmallCircle != null) {
                                                id = R.id.iv_second_point;
                                                ImageView ivSecondPoint = (ImageView) UtilKt.findChildViewById(rootView, id);
                                                if (ivSecondPoint != null) {
                                                    id = R.id.iv_third_point;
                                                    ImageView ivThirdPoint = (ImageView) UtilKt.findChildViewById(rootView, id);
                                                    if (ivThirdPoint != null) {
                                                        // The root is cast here, midway through the chain. A
                                                        // root that is not a FrameLayout therefore fails
                                                        // with a ClassCastException only after the first
                                                        // eleven lookups have succeeded.
                                                        FrameLayout rootHolder = (FrameLayout) rootView;
                                                        id = R.id.tv_remote_ok;
                                                        TextView tvRemoteOk = (TextView) UtilKt.findChildViewById(rootView, id);
                                                        if (tvRemoteOk != null) {
                                                            id = R.id.tv_step_description;
                                                            TextView tvStepDescription = (TextView) UtilKt.findChildViewById(rootView, id);
                                                            if (tvStepDescription != null) {
                                                                id = R.id.v_remote_big_circle_green_horizontal;
                                                                // No cast is applied here, so a null check is the
                                                                // only requirement for this id.
                                                                View vRemoteBigCircleGreenHorizontal = UtilKt.findChildViewById(rootView, id);
                                                                if (vRemoteBigCircleGreenHorizontal != null) {
                                                                    id = R.id.v_remote_big_circle_green_vertical;
                                                                    View vRemoteBigCircleGreenVertical = UtilKt.findChildViewById(rootView, id);
                                                                    if (vRemoteBigCircleGreenVertical != null) {
                                                                        id = R.id.v_remote_small_circle_green;
                                                                        View vRemoteSmallCircleGreen = UtilKt.findChildViewById(rootView, id);
                                                                        if (vRemoteSmallCircleGreen != null) {
                                                                            // Reached only when all sixteen lookups succeed.
                                                                            // rootHolder is the same object as rootView.
                                                                            return new ViewTvOnboardingBinding(rootHolder, ivFirstPoint, ivSecondPoint, ivThirdPoint, tvStepDescription, vRemoteBigCircleGreenHorizontal, vRemoteBigCircleGreenVertical, vRemoteSmallCircleGreen);
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Example: if iv_remote_shadow is absent, id still holds R.id.iv_remote_shadow, and the
        // message names that resource.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
