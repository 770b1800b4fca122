/*
 * Binds the welcome screen layout, exposing its LinearLayout root, a Lottie animation view and a
 * title text. inflate builds the tree and calls bind, which requires both child views and throws
 * NullPointerException naming whichever is missing first.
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

import com.airbnb.lottie.LottieAnimationView;

import ru.telvolin.mtstv.UtilKt;

public final class RegottWellcomefragmentBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final LottieAnimationView televizikLike;

    @NonNull
    public final TextView titleTextView;

    public RegottWellcomefragmentBinding(@NonNull LinearLayout rootView,
                                          @NonNull LottieAnimationView televizikLike, @NonNull TextView titleTextView) {
        this.rootView = rootView;
        this.televizikLike = televizikLike;
        this.titleTextView = titleTextView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static RegottWellcomefragmentBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
                                                        boolean attachToParent) {
        // The root is inflated unattached and added by hand so that bind always gets the new root.
        // parent must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.regott_wellcomefragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RegottWellcomefragmentBinding bind(@NonNull View rootView) {
        // Each required view is looked up in turn; the first missing one is reported.
        int id;
        missingId: {
            id = R.id.televizik_like;
            // The animation view must be a LottieAnimationView; a different class under this ID
            // throws ClassCastException instead.
            LottieAnimationView televizikLike = (LottieAnimationView) UtilKt.findChildViewById(rootView, id);
            if (televizikLike == null) {
                break missingId;
            }

            id = R.id.titleTextView;
            TextView titleTextView = (TextView) UtilKt.findChildViewById(rootView, id);
            if (titleTextView == null) {
                break missingId;
            }

            // The root cast comes last, so both children are checked before a root that is not a
            // LinearLayout is rejected.
            return new RegottWellcomefragmentBinding((LinearLayout) rootView, televizikLike,
                    titleTextView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
