/*
 * Binds the subscriptions page, whose root is a leanback ScaleFrameLayout, exposing only that root
 * and its progress bar. bind requires a FocusReleasingVerticalGridView list, a no-content view and
 * the progress bar. It also runs ItemTelevizikNoSubscriptionsBinding.bind on the no-content view
 * before the binding is built.
 */
package ru.telvolin.mtstv.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.leanback.widget.FocusReleasingVerticalGridView;
import androidx.leanback.widget.ScaleFrameLayout;
import androidx.viewbinding.ViewBinding;

import atv.version.mts.R;

import ru.telvolin.mtstv.UtilKt;

public final class LbFragmentSubscriptionsPageBinding implements ViewBinding {
    @NonNull
    public final ScaleFrameLayout rootView;
    @NonNull
    public final ProgressBar progressbar;

    public LbFragmentSubscriptionsPageBinding(@NonNull ScaleFrameLayout rootView,
                                               @NonNull ProgressBar progressbar) {
        this.rootView = rootView;
        this.progressbar = progressbar;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static LbFragmentSubscriptionsPageBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
                                                             boolean attachToParent) {
        View root = inflater.inflate(R.layout.lb_fragment_subscriptions_page, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LbFragmentSubscriptionsPageBinding bind(@NonNull View rootView) {
        // Each required view is looked up in turn; the first missing one is reported.
        int id;
        missingId:
        {
            id = R.id.container_list;
            FocusReleasingVerticalGridView containerList =
                    (FocusReleasingVerticalGridView) UtilKt.findChildViewById(rootView, id);
            if (containerList == null) {
                break missingId;
            }

            // The root is cast once here and reused for the constructor. A root of another type
            // throws ClassCastException after the list lookup but before the no-content check.
            ScaleFrameLayout root = (ScaleFrameLayout) rootView;

            id = R.id.noContentLayout;
            View noContent = UtilKt.findChildViewById(rootView, id);
            if (noContent == null) {
                break missingId;
            }
            // The returned nested binding is not kept. Any exception this call raises propagates
            // out of bind directly, bypassing the missing-ID message below.
            ItemTelevizikNoSubscriptionsBinding.bind(noContent);

            id = R.id.progressbar;
            ProgressBar progressbar = (ProgressBar) UtilKt.findChildViewById(rootView, id);
            if (progressbar == null) {
                break missingId;
            }

            return new LbFragmentSubscriptionsPageBinding(root,
                    progressbar);
        }
        // This point is reached only by a break, with id holding the ID checked last, for example
        // R.id.progressbar when that view alone is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
