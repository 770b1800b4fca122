/*
 * Binds the picture browser layout: inflate creates it and optionally attaches it, then bind
 * checks four child ids in order. Three of them are kept as typed fields, and the first absent one
 * ends in an exception naming it.
 */
package ru.telvolin.mtstv.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import atv.version.mts.R;

import ru.telvolin.mtstv.UtilKt;

public final class ActivityPicBrowserBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    /**
     * Typed as ConstraintLayout, so the view with the has_next id must be that type or the cast in
     * bind fails.
     */
    public final ConstraintLayout hasNext;

    public final ImageView imgPic;

    public final ProgressBar progressBar;

    public ActivityPicBrowserBinding(ConstraintLayout rootView, ConstraintLayout hasNext,
            ImageView imgPic, ProgressBar progressBar) {
        this.rootView = rootView;
        this.hasNext = hasNext;
        this.imgPic = imgPic;
        this.progressBar = progressBar;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityPicBrowserBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // The root is inflated unattached. The parent, which must be non-null if attachToParent is
        // true, gets it only through the addView below.
        View root = inflater.inflate(R.layout.activity_pic_browser, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityPicBrowserBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            id = R.id.has_next;
            ConstraintLayout hasNext = (ConstraintLayout) UtilKt.findChildViewById(rootView, id);
            if (hasNext == null) {
                break missingId;
            }
            id = R.id.img_pic;
            ImageView imgPic = (ImageView) UtilKt.findChildViewById(rootView, id);
            if (imgPic == null) {
                break missingId;
            }
            id = R.id.progress_bar;
            ProgressBar progressBar = (ProgressBar) UtilKt.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }
            // view2 is checked only for presence. It is fetched as a plain View, so any type
            // passes, but its absence still makes bind throw.
            id = R.id.view2;
            View view2 = UtilKt.findChildViewById(rootView, id);
            if (view2 == null) {
                break missingId;
            }

            // The root cast comes last here. A root that is not a ConstraintLayout fails with
            // ClassCastException only after all four lookups succeed.
            return new ActivityPicBrowserBinding((ConstraintLayout) rootView, hasNext, imgPic,
                                                 progressBar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
