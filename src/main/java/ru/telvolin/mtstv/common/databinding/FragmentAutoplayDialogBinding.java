/*
 * Binds the autoplay dialog layout, which has a ConstraintLayout root, to a typed holder. Callers
 * either use inflate, which always hands the new view to bind, or call bind on a view they already
 * have. bind checks seven child ids in a fixed order, stops at the first one it can't find, and
 * reports that id by resource name. Only when all seven are present does it build the holder. The
 * holder exposes the root twice, as rootView and as rootContainer.
 */
package ru.telvolin.mtstv.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextClock;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import atv.version.mts.R;

import com.airbnb.lottie.LottieAnimationView;

import ru.telvolin.mtstv.UtilKt;

public final class FragmentAutoplayDialogBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;
    /**
     * bind sets this to the very object it passes as rootView, so both fields refer to the same
     * ConstraintLayout.
     */
    @NonNull
    public final ConstraintLayout rootContainer;

    public FragmentAutoplayDialogBinding(@NonNull ConstraintLayout rootView,
                                         @NonNull ConstraintLayout rootContainer) {
        this.rootView = rootView;
        this.rootContainer = rootContainer;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentAutoplayDialogBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block lets each failed lookup leave with break while id still holds the id
        // that failed. Control falls out of the block only on a failure, because the success path
        // returns inside it.
        missingId: {
            id = R.id.buttonContainer;
            LinearLayout buttonContainer = (LinearLayout) UtilKt.findChildViewById(rootView, id);
            if (buttonContainer == null) {
                break missingId;
            }

            id = R.id.date;
            TextClock date = (TextClock) UtilKt.findChildViewById(rootView, id);
            if (date == null) {
                break missingId;
            }

            id = R.id.iconImage;
            LottieAnimationView iconImage = (LottieAnimationView) UtilKt.findChildViewById(rootView, id);
            if (iconImage == null) {
                break missingId;
            }

            id = R.id.messageLabel;
            TextView messageLabel = (TextView) UtilKt.findChildViewById(rootView, id);
            if (messageLabel == null) {
                break missingId;
            }

            id = R.id.negativeButton;
            TextView negativeButton = (TextView) UtilKt.findChildViewById(rootView, id);
            if (negativeButton == null) {
                break missingId;
            }

            id = R.id.positiveButton;
            TextView positiveButton = (TextView) UtilKt.findChildViewById(rootView, id);
            if (positiveButton == null) {
                break missingId;
            }

            // The cast sits between the lookups. A root that isn't a ConstraintLayout therefore
            // passes the first six id checks and then fails here with ClassCastException, before
            // titleLabel is checked.
            ConstraintLayout rootOfThisView = (ConstraintLayout) rootView;

            id = R.id.titleLabel;
            TextView titleLabel = (TextView) UtilKt.findChildViewById(rootView, id);
            if (titleLabel == null) {
                break missingId;
            }

            return new FragmentAutoplayDialogBinding((ConstraintLayout) rootView, rootOfThisView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static FragmentAutoplayDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentAutoplayDialogBinding inflate(@NonNull LayoutInflater inflater,
                                                        @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach set to false still lets parent supply layout params. Attaching,
        // when asked for, is done by addView, which needs a non-null parent whenever
        // attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_autoplay_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
