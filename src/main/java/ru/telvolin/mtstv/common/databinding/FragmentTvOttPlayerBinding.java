/*
 * Binds the OTT player layout, a CoordinatorLayout root holding one TvPlayerWithControlsView under
 * R.id.tv_player_with_controls. inflate builds the layout and hands its root to bind. bind fails
 * with a NullPointerException naming that ID when the player view is absent.
 */
package ru.telvolin.mtstv.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import atv.version.mts.R;

import ru.telvolin.mtstv.UtilKt;
import ru.telvolin.mtstv.common.media.tv.TvPlayerWithControlsView;

public final class FragmentTvOttPlayerBinding implements ViewBinding {
    @NonNull
    public final CoordinatorLayout rootView;
    @NonNull
    public final TvPlayerWithControlsView tvPlayerWithControls;

    public FragmentTvOttPlayerBinding(@NonNull CoordinatorLayout rootView, @NonNull TvPlayerWithControlsView tvPlayerWithControls) {
        this.rootView = rootView;
        this.tvPlayerWithControls = tvPlayerWithControls;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public final View getRoot() {
        return this.rootView;
    }

    @NonNull
    public static FragmentTvOttPlayerBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so that the returned view is the layout root for bind; attaching,
        // when asked for, happens afterwards.
        View root = inflater.inflate(R.layout.fragment_tv_ott_player, parent, false);
        if (attachToParent) {
            // A null parent here throws, so attachToParent true requires a parent.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentTvOttPlayerBinding bind(@NonNull View rootView) {
        // The cast needs the found view to be a TvPlayerWithControlsView or a subclass; otherwise
        // it throws ClassCastException, not the missing-view error.
        TvPlayerWithControlsView tvPlayerWithControls = (TvPlayerWithControlsView) UtilKt.findChildViewById(rootView, R.id.tv_player_with_controls);
        if (tvPlayerWithControls != null) {
            // Also assumes the root is a CoordinatorLayout.
            return new FragmentTvOttPlayerBinding((CoordinatorLayout) rootView, tvPlayerWithControls);
        }
        String missingId = rootView.getResources().getResourceName(R.id.tv_player_with_controls);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
