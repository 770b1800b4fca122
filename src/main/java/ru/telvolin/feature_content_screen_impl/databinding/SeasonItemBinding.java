/*
 * Gives typed access to the three text views of one season_item layout, whose root is a
 * ConstraintLayout. inflate builds the layout and passes its root to bind, which finds
 * episodesCount, newSeasonLabel and seasonName in that order and constructs the binding only when
 * all three exist, otherwise throwing with the missing view's resource name.
 */
package ru.telvolin.feature_content_screen_impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import atv.version.mts.R;

import ru.telvolin.mtstv.UtilKt;

public final class SeasonItemBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final TextView episodesCount;

    @NonNull
    public final TextView newSeasonLabel;

    @NonNull
    public final TextView seasonName;

    public SeasonItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView episodesCount,
            @NonNull TextView newSeasonLabel, @NonNull TextView seasonName) {
        this.rootView = rootView;
        this.episodesCount = episodesCount;
        this.newSeasonLabel = newSeasonLabel;
        this.seasonName = seasonName;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static SeasonItemBinding bind(@NonNull View rootView) {
        // id is updated before each lookup so the fall-through below names the first missing view;
        // for example, with only seasonName absent, the message carries the resource name of
        // R.id.seasonName.
        int id = R.id.episodesCount;
        TextView episodesCount = (TextView) UtilKt.findChildViewById(rootView, id);
        if (episodesCount != null) {
            id = R.id.newSeasonLabel;
            TextView newSeasonLabel = (TextView) UtilKt.findChildViewById(rootView, id);
            if (newSeasonLabel != null) {
                id = R.id.seasonName;
                TextView seasonName = (TextView) UtilKt.findChildViewById(rootView, id);
                if (seasonName != null) {
                    // The root is cast only here, so a root that is not a ConstraintLayout throws
                    // ClassCastException even though all three children were found.
                    return new SeasonItemBinding((ConstraintLayout) rootView, episodesCount, newSeasonLabel, seasonName);
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static SeasonItemBinding inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Inflating unattached lets parent supply layout params while bind still receives the
        // item's own root; passing attachToParent true requires a non-null parent.
        View root = inflater.inflate(R.layout.season_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
