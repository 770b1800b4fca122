/*
 * Gives typed access to the views of the fragment_subcription_cancel layout: back and confirm
 * controls with their texts, a header, a description, a forward icon, a loader and a QR image.
 * inflate builds the tree from the layout and hands its root to bind. bind looks up each required
 * id in a fixed order and either returns a populated instance or throws. The fields are final and
 * are set once by the constructor.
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

public final class FragmentSubcriptionCancelBinding implements ViewBinding {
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
    public final ImageView iconForward;

    @NonNull
    public final ProgressBar loader;

    @NonNull
    public final ImageView qrRetailer;

    @NonNull
    public final TextView textBack;

    @NonNull
    public final TextView textConfirm;

    /**
     * Stores its arguments without checking them; bind is where presence and class are verified.
     */
    public FragmentSubcriptionCancelBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout btnBack,
            @NonNull LinearLayout btnConfirm, @NonNull TextView descriptionText, @NonNull TextView headerName,
            @NonNull ImageView iconForward, @NonNull ProgressBar loader, @NonNull ImageView qrRetailer,
            @NonNull TextView textBack, @NonNull TextView textConfirm) {
        this.rootView = rootView;
        this.btnBack = btnBack;
        this.btnConfirm = btnConfirm;
        this.descriptionText = descriptionText;
        this.headerName = headerName;
        this.iconForward = iconForward;
        this.loader = loader;
        this.qrRetailer = qrRetailer;
        this.textBack = textBack;
        this.textConfirm = textConfirm;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentSubcriptionCancelBinding inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout params, but the view is added only by the explicit addView
        // below. A null parent is therefore allowed only with attachToParent false.
        View root = inflater.inflate(R.layout.fragment_subcription_cancel, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentSubcriptionCancelBinding bind(@NonNull View rootView) {
        // Keeps the id of the lookup in progress, so a failed check leaves the missing view's id
        // here for the error below.
        int id;
        missingId: {
            // actionsArea must be present and must be a LinearLayout for bind to succeed, though
            // the binding stores no reference to it.
            id = R.id.actionsArea;
            // A view found under the id but of another class fails this cast with
            // ClassCastException, not with the missing-view error.
            LinearLayout actionsArea = (LinearLayout) UtilKt.findChildViewById(rootView, id);
            if (actionsArea == null) {
                break missingId;
            }

            // Lookups run in field order and stop at the first miss. For example, a layout lacking
            // both loader and textBack reports only loader.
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

            id = R.id.iconForward;
            ImageView iconForward = (ImageView) UtilKt.findChildViewById(rootView, id);
            if (iconForward == null) {
                break missingId;
            }

            id = R.id.loader;
            ProgressBar loader = (ProgressBar) UtilKt.findChildViewById(rootView, id);
            if (loader == null) {
                break missingId;
            }

            id = R.id.qr_retailer;
            ImageView qrRetailer = (ImageView) UtilKt.findChildViewById(rootView, id);
            if (qrRetailer == null) {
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

            // rootView is cast without being looked up; the root must be a LinearLayout or this
            // throws ClassCastException.
            return new FragmentSubcriptionCancelBinding((LinearLayout) rootView, btnBack, btnConfirm, descriptionText,
                    headerName, iconForward, loader, qrRetailer, textBack, textConfirm);
        }
        // Reached only through a break, so id always names the view whose lookup returned null.
        // getResourceName gives its full resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
