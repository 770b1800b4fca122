/*
 * Binds the devices limit layout to a holder whose only child view is the device list
 * RecyclerView, under a ConstraintLayout root. bind requires the description, list and title ids
 * in that order, fails on the first one that is absent, and keeps only the list. inflate creates
 * the layout from its resource and passes it to bind.
 */
package ru.telvolin.mtstv.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import atv.version.mts.R;

import ru.telvolin.mtstv.UtilKt;

public final class FragmentDevicesLimitBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final RecyclerView deviceLimitRecyclerView;

    public FragmentDevicesLimitBinding(@NonNull ConstraintLayout rootView,
                                       @NonNull RecyclerView deviceLimitRecyclerView) {
        this.rootView = rootView;
        this.deviceLimitRecyclerView = deviceLimitRecyclerView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentDevicesLimitBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // This text view isn't kept, but it must exist. If it is absent, bind throws before it
            // even looks for the list.
            id = R.id.deviceLimitDescription;
            TextView deviceLimitDescription = (TextView) UtilKt.findChildViewById(rootView, id);
            if (deviceLimitDescription == null) {
                break missingId;
            }

            id = R.id.deviceLimitRecyclerView;
            RecyclerView deviceLimitRecyclerView = (RecyclerView) UtilKt.findChildViewById(rootView, id);
            if (deviceLimitRecyclerView == null) {
                break missingId;
            }

            id = R.id.deviceLimitTitle;
            TextView deviceLimitTitle = (TextView) UtilKt.findChildViewById(rootView, id);
            if (deviceLimitTitle == null) {
                break missingId;
            }

            // The root cast comes last, so any missing id is reported before a root of the wrong
            // type fails with ClassCastException.
            return new FragmentDevicesLimitBinding((ConstraintLayout) rootView,
                    deviceLimitRecyclerView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static FragmentDevicesLimitBinding inflate(@NonNull LayoutInflater inflater,
                                                      @Nullable ViewGroup parent,
                                                      boolean attachToParent) {
        // parent must be non-null if attachToParent is true, since addView is called on it.
        View root = inflater.inflate(R.layout.fragment_devices_limit, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
