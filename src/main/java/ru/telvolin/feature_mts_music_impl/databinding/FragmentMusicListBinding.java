/*
 * View binding for the fragment_music_list layout. bind checks that the required children exist
 * and keeps the root FrameLayout together with the shelvesList RecyclerView. inflate creates the
 * layout and then delegates to bind, so both entry points end in the same checks. getRoot returns
 * the root that was passed to the constructor.
 */
package ru.telvolin.feature_mts_music_impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import atv.version.mts.R;

import ru.telvolin.mtstv.UtilKt;

public final class FragmentMusicListBinding implements ViewBinding {

    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final RecyclerView shelvesList;

    public FragmentMusicListBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView shelvesList) {
        this.rootView = rootView;
        this.shelvesList = shelvesList;
    }

    @NonNull
    public static FragmentMusicListBinding bind(@NonNull View view) {
        // id is reassigned before each lookup, so when a check fails the exception names the view
        // that was missing. messageContainer is only tested for presence and is not stored.
        int id = R.id.messageContainer;
        if (((FrameLayout) UtilKt.findChildViewById(view, R.id.messageContainer)) != null) {
            id = R.id.shelvesList;
            RecyclerView shelvesList = (RecyclerView) UtilKt.findChildViewById(view, R.id.shelvesList);
            if (shelvesList != null) {
                // The root itself is cast to FrameLayout, so a root of another class throws
                // ClassCastException instead of the missing-view message.
                return new FragmentMusicListBinding((FrameLayout) view, shelvesList);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    @NonNull
    public final View getRoot() {
        return this.rootView;
    }

    @NonNull
    public static FragmentMusicListBinding inflate(@NonNull LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // attachToRoot is false, so inflate returns the new root rather than viewGroup; bind needs
        // that root. viewGroup still supplies layout params when it is given.
        View root = layoutInflater.inflate(R.layout.fragment_music_list, viewGroup, false);
        if (attachToParent) {
            // Attaching happens after inflation, so viewGroup must be non-null whenever
            // attachToParent is true, or addView throws NullPointerException.
            viewGroup.addView(root);
        }
        return bind(root);
    }
}
