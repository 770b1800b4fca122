/*
 * Gives typed access to the views of the fragment_subcription_confirm layout: back and confirm
 * controls, their texts, a header, a description, a forward icon and a loader. inflate turns the
 * layout into a view tree and passes the root to bind. bind checks each required id in order and
 * either returns an instance holding the views or throws. All state is the set of final view
 * references stored by the constructor.
 */
package ru.telvolin.mtstv.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import atv.version.mts.R;

import ru.telvolin.mtstv.UtilKt;

public final class FragmentSubcriptionConfirmBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final LinearLayout btnBack;

    @NonNull
    public final LinearLayout btnConfirm;

    @NonNull
    public final TextView descriptionText;

    @NonNull
    public final TextView headerName;

    @NonNull
    public final ImageView icForward;

    @NonNull
    public final ProgressBar loader;

    @NonNull
    public final TextView textBack;

    @NonNull
    public final TextView textConfirm;

    /**
     * Plain assignment of already-verified views; calling it directly skips every check that bind
     * performs.
     */
    public FragmentSubcriptionConfirmBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout btnBack,
            @NonNull LinearLayout btnConfirm, @NonNull TextView descriptionText, @NonNull TextView headerName,
            @NonNull ImageView icForward, @NonNull ProgressBar loader, @NonNull TextView textBack,
            @NonNull TextView textConfirm) {
        this.rootView = rootView;
        this.btnBack = btnBack;
        this.btnConfirm = btnConfirm;
        this.descriptionText = descriptionText;
        this.headerName = headerName;
        this.icForward = icForward;
        this.loader = loader;
        this.textBack = textBack;
        this.textConfirm = textConfirm;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentSubcriptionConfirmBinding inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToParent false, then adding the view by hand, means parent is used
        // for layout params even when it is not attached. parent must be non-null when
        // attachToParent is true, or addView throws.
        View root = inflater.inflate(R.layout.fragment_subcription_confirm, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentSubcriptionConfirmBinding bind(@NonNull View rootView) {
        // Tracks which id is being searched for, so that after a break it identifies the missing
        // view.
        int id;
        missingId: {
            // actionsArea is required to exist and to be a LinearLayout, but only its presence
            // matters; no field keeps it.
            id = R.id.actionsArea;
            LinearLayout actionsArea = (LinearLayout) UtilKt.findChildViewById(rootView, id);
            if (actionsArea == null) {
                break missingId;
            }

            id = R.id.btnBack;
            LinearLayout btnBack = (LinearLayout) UtilKt.findChildViewById(rootView, id);
            if (btnBack == null) {
                break missingId;
            }

            id = R.id.btnConfirm;
            LinearLayout btnConfirm = (LinearLayout) UtilKt.findChildViewById(rootView, id);
            if (btnConfirm == null) {
                break missingId;
            }

            id = R.id.descriptionText;
            TextView descriptionText = (TextView) UtilKt.findChildViewById(rootView, id);
            if (descriptionText == null) {
                break missingId;
            }

            id = R.id.headerName;
            TextView headerName = (TextView) UtilKt.findChildViewById(rootView, id);
            if (headerName == null) {
                break missingId;
            }

            // The view is found under ic_forward and kept as icForward. Renaming the id in the
            // layout makes bind fail here.
            id = R.id.ic_forward;
            ImageView icForward = (ImageView) UtilKt.findChildViewById(rootView, id);
            if (icForward == null) {
                break missingId;
            }

            id = R.id.loader;
            ProgressBar loader = (ProgressBar) UtilKt.findChildViewById(rootView, id);
            if (loader == null) {
                break missingId;
            }

            id = R.id.textBack;
            TextView textBack = (TextView) UtilKt.findChildViewById(rootView, id);
            if (textBack == null) {
                break missingId;
            }

            id = R.id.textConfirm;
            TextView textConfirm = (TextView) UtilKt.findChildViewById(rootView, id);
            if (textConfirm == null) {
                break missingId;
            }

            // The root cast happens only after all nine child lookups succeed, so a wrong root
            // class surfaces as ClassCastException at this point.
            return new FragmentSubcriptionConfirmBinding((LinearLayout) rootView, btnBack, btnConfirm, descriptionText,
                    headerName, icForward, loader, textBack, textConfirm);
        }
        // The first id whose lookup returned null is resolved to its resource name and reported.
        // Later ids are never checked.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
