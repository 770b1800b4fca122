/*
 * Binds the fragment_subcription_trial layout, holding its ConstraintLayout root, a description
 * text and a leanback VerticalGridView of variants. inflate builds the tree and hands the root to
 * bind. bind checks four ids in order and either returns an instance or throws.
 */
package ru.telvolin.mtstv.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.leanback.widget.VerticalGridView;
import androidx.viewbinding.ViewBinding;

import atv.version.mts.R;

import ru.telvolin.mtstv.UtilKt;

public final class FragmentSubcriptionTrialBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final TextView descriptionText;

    /**
     * Leanback vertical grid, cast to that exact class in bind.
     */
    @NonNull
    public final VerticalGridView variants;

    /**
     * Stores the three views as given; bind is what guarantees they exist.
     */
    public FragmentSubcriptionTrialBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView descriptionText, @NonNull VerticalGridView variants) {
        this.rootView = rootView;
        this.descriptionText = descriptionText;
        this.variants = variants;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentSubcriptionTrialBinding inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // attachToParent true requires a non-null parent, since the view is attached through
        // addView rather than by the inflater.
        View root = inflater.inflate(R.layout.fragment_subcription_trial, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentSubcriptionTrialBinding bind(@NonNull View rootView) {
        // Holds the id of the current lookup, so a failed check leaves it naming the missing view.
        int id;
        missingId: {
            id = R.id.actionsArea;
            // actionsArea is taken as a plain View with no cast, so any widget class may use this
            // id; only its presence is required.
            View actionsArea = UtilKt.findChildViewById(rootView, id);
            if (actionsArea == null) {
                break missingId;
            }

            id = R.id.descriptionText;
            TextView descriptionText = (TextView) UtilKt.findChildViewById(rootView, id);
            if (descriptionText == null) {
                break missingId;
            }

            // headerName must be present and a TextView, although no field stores it.
            id = R.id.headerName;
            TextView headerName = (TextView) UtilKt.findChildViewById(rootView, id);
            if (headerName == null) {
                break missingId;
            }

            id = R.id.variants;
            VerticalGridView variants = (VerticalGridView) UtilKt.findChildViewById(rootView, id);
            if (variants == null) {
                break missingId;
            }

            // The root is cast directly to ConstraintLayout; a layout with another top element
            // throws ClassCastException here.
            return new FragmentSubcriptionTrialBinding((ConstraintLayout) rootView, descriptionText, variants);
        }
        // Reached only after a break, so id is the first required id that was not found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
