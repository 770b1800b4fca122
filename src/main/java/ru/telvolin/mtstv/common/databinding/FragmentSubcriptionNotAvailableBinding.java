/*
 * Binds the fragment_subcription_not_available layout, but keeps only the LinearLayout root and
 * the back control. inflate builds the tree and passes the root to bind. bind requires five ids to
 * be present, yet stores just one of them.
 */
package ru.telvolin.mtstv.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import atv.version.mts.R;

import ru.telvolin.mtstv.UtilKt;

public final class FragmentSubcriptionNotAvailableBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final LinearLayout btnBack;

    /**
     * Stores the root and btnBack without checks; bind supplies values it has already verified.
     */
    public FragmentSubcriptionNotAvailableBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout btnBack) {
        this.rootView = rootView;
        this.btnBack = btnBack;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentSubcriptionNotAvailableBinding inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // parent is used for layout params only; it is attached to explicitly below, so it may be
        // null only when attachToParent is false.
        View root = inflater.inflate(R.layout.fragment_subcription_not_available, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentSubcriptionNotAvailableBinding bind(@NonNull View rootView) {
        // After a break this still holds the id that was not found.
        int id;
        missingId: {
            // actionsArea, descriptionText, headerName and textBack are each looked up and cast
            // only to confirm they exist with the right class. The binding keeps none of them, but
            // a layout missing any of them makes bind throw.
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

            id = R.id.textBack;
            TextView textBack = (TextView) UtilKt.findChildViewById(rootView, id);
            if (textBack == null) {
                break missingId;
            }

            // The root must be a LinearLayout, since it is cast without any lookup.
            return new FragmentSubcriptionNotAvailableBinding((LinearLayout) rootView, btnBack);
        }
        // Names the first id in check order whose lookup returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
