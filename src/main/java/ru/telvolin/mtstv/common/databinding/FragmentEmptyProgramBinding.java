/*
 * Wraps the empty program layout, a bare LinearLayout with no child views looked up, in a
 * ViewBinding holder. inflate builds it from its resource and passes it to bind.
 */
package ru.telvolin.mtstv.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import atv.version.mts.R;

public final class FragmentEmptyProgramBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    public FragmentEmptyProgramBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentEmptyProgramBinding bind(@NonNull View rootView) {
        // In Java a cast of null succeeds and would leave rootView null. This check is what makes
        // a null argument fail with a NullPointerException.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new FragmentEmptyProgramBinding((LinearLayout) rootView);
    }

    @NonNull
    public static FragmentEmptyProgramBinding inflate(@NonNull LayoutInflater inflater,
                                                      @Nullable ViewGroup parent,
                                                      boolean attachToParent) {
        // parent must be non-null when attachToParent is true, because addView is called on it.
        View root = inflater.inflate(R.layout.fragment_empty_program, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
