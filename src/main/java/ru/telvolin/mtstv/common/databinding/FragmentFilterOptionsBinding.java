/*
 * Wraps the filter options layout, whose root is itself a RecyclerView, in a ViewBinding holder.
 * bind does no id lookup and only casts the root; inflate builds the view from its resource before
 * calling bind.
 */
package ru.telvolin.mtstv.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import atv.version.mts.R;

public final class FragmentFilterOptionsBinding implements ViewBinding {
    @NonNull
    public final RecyclerView rootView;
    /**
     * Holds the same object as rootView, since bind passes the cast root for both constructor
     * arguments.
     */
    @NonNull
    public final RecyclerView filterOptionsList;

    public FragmentFilterOptionsBinding(@NonNull RecyclerView rootView,
                                        @NonNull RecyclerView filterOptionsList) {
        this.rootView = rootView;
        this.filterOptionsList = filterOptionsList;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentFilterOptionsBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A root of any other type fails here with ClassCastException. There are no child ids to
        // check.
        RecyclerView filterOptionsList = (RecyclerView) rootView;

        return new FragmentFilterOptionsBinding(filterOptionsList, filterOptionsList);
    }

    @NonNull
    public static FragmentFilterOptionsBinding inflate(@NonNull LayoutInflater inflater,
                                                       @Nullable ViewGroup parent,
                                                       boolean attachToParent) {
        // A non-null parent is required when attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_filter_options, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
