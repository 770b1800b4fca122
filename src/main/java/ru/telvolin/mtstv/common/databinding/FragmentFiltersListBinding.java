/*
 * Binds the filters list layout, a ConstraintLayout root holding one RecyclerView, to a holder of
 * those two views. inflate builds the layout from its resource and hands it to bind. bind requires
 * the filtersList id and throws a NullPointerException naming it if the lookup returns null.
 */
package ru.telvolin.mtstv.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import atv.version.mts.R;

import ru.telvolin.mtstv.UtilKt;

public final class FragmentFiltersListBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final RecyclerView filtersList;

    public FragmentFiltersListBinding(@NonNull ConstraintLayout rootView,
                                      @NonNull RecyclerView filtersList) {
        this.rootView = rootView;
        this.filtersList = filtersList;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentFiltersListBinding bind(@NonNull View rootView) {
        int id;
        // With a single lookup, a failure here always reports filtersList, the only id this block
        // assigns.
        missingId: {
            id = R.id.filtersList;
            RecyclerView filtersList = (RecyclerView) UtilKt.findChildViewById(rootView, id);
            if (filtersList == null) {
                break missingId;
            }

            // The root cast runs only after the list is found. A root that isn't a
            // ConstraintLayout then fails with ClassCastException.
            return new FragmentFiltersListBinding((ConstraintLayout) rootView, filtersList);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static FragmentFiltersListBinding inflate(@NonNull LayoutInflater inflater,
                                                     @Nullable ViewGroup parent,
                                                     boolean attachToParent) {
        // parent lends layout params during inflation and must be non-null when attachToParent is
        // true.
        View root = inflater.inflate(R.layout.fragment_filters_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
