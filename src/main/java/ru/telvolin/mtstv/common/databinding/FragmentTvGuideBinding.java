/*
 * Binds the TV guide layout, a FrameLayout root with one required child FrameLayout,
 * tvGuideContainer; inflate builds the layout and bind checks for that single child.
 */
package ru.telvolin.mtstv.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import atv.version.mts.R;

import ru.telvolin.mtstv.UtilKt;

public final class FragmentTvGuideBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;
    @NonNull
    public final FrameLayout tvGuideContainer;

    public FragmentTvGuideBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout tvGuideContainer) {
        this.rootView = rootView;
        this.tvGuideContainer = tvGuideContainer;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public final View getRoot() {
        return this.rootView;
    }

    @NonNull
    public static FragmentTvGuideBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with false returns the layout root itself, which is what bind must receive.
        View root = inflater.inflate(R.layout.fragment_tv_guide, parent, false);
        if (attachToParent) {
            // Needs a non-null parent whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentTvGuideBinding bind(@NonNull View rootView) {
        // There is only one lookup, so the error path below uses R.id.tvGuideContainer directly
        // and keeps no id variable.
        FrameLayout tvGuideContainer = (FrameLayout) UtilKt.findChildViewById(rootView, R.id.tvGuideContainer);
        if (tvGuideContainer != null) {
            // The cast assumes the layout root is a FrameLayout; any other root type throws
            // ClassCastException here.
            return new FragmentTvGuideBinding((FrameLayout) rootView, tvGuideContainer);
        }
        String missingId = rootView.getResources().getResourceName(R.id.tvGuideContainer);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
