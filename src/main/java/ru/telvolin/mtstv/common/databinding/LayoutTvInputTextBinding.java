/*
 * Wraps the view tree of the layout_tv_input_text layout in typed, non-null references so callers
 * avoid repeated ID lookups. inflate builds the tree, optionally adds it to a parent, and hands it
 * to bind. bind resolves each child by ID through UtilKt.findChildViewById and either returns a
 * fully populated binding or throws NullPointerException naming the absent ID. Fields are final
 * and set once in the constructor, and layoutContainer is the same object as rootView.
 */
package ru.telvolin.mtstv.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import atv.version.mts.R;

import ru.telvolin.mtstv.UtilKt;

public final class LayoutTvInputTextBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final EditText etDetail;

    @NonNull
    public final ImageView ivPenIcon;

    @NonNull
    public final ConstraintLayout layoutContainer;

    @NonNull
    public final TextView tvDescription;

    @NonNull
    public final View underline;

    public LayoutTvInputTextBinding(@NonNull ConstraintLayout rootView, @NonNull EditText etDetail,
                                     @NonNull ImageView ivPenIcon, @NonNull ConstraintLayout layoutContainer,
                                     @NonNull TextView tvDescription, @NonNull View underline) {
        this.rootView = rootView;
        this.etDetail = etDetail;
        this.ivPenIcon = ivPenIcon;
        this.layoutContainer = layoutContainer;
        this.tvDescription = tvDescription;
        this.underline = underline;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutTvInputTextBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
                                     boolean attachToParent) {
        // Passing parent with attachToParent false lets the inflater build the root's layout
        // params from the parent without adding it and returns the new root rather than the
        // parent. Attaching is done by hand below, so parent must be non-null whenever
        // attachToParent is true or addView throws.
        View root = inflater.inflate(R.layout.layout_tv_input_text, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutTvInputTextBinding bind(@NonNull View rootView) {
        // Each required view is looked up in turn; the first missing one is reported.
        int id;
        missingId: {
            id = R.id.etDetail;
            EditText etDetail = (EditText) UtilKt.findChildViewById(rootView, id);
            if (etDetail == null) {
                break missingId;
            }

            id = R.id.ivPenIcon;
            ImageView ivPenIcon = (ImageView) UtilKt.findChildViewById(rootView, id);
            if (ivPenIcon == null) {
                break missingId;
            }

            // The root itself serves as the container, so layoutContainer and rootView end up as
            // one object. A root that is not a ConstraintLayout fails here with
            // ClassCastException, not with the missing-view message.
            ConstraintLayout layoutContainer = (ConstraintLayout) rootView;

            id = R.id.tvDescription;
            TextView tvDescription = (TextView) UtilKt.findChildViewById(rootView, id);
            if (tvDescription == null) {
                break missingId;
            }

            id = R.id.underline;
            View underline = UtilKt.findChildViewById(rootView, id);
            if (underline == null) {
                break missingId;
            }

            return new LayoutTvInputTextBinding((ConstraintLayout) rootView, etDetail, ivPenIcon,
                    layoutContainer, tvDescription, underline);
        }
        // Each lookup assigns id before searching, so after any break id still holds the failing
        // ID, for example R.id.underline when only that view is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
