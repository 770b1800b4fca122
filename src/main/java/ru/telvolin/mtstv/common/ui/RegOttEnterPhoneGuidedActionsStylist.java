/*
 * Leanback guided-actions stylist for the phone-entry step. It uses its own item layout and
 * removes the padding around the actions grid.
 */
package ru.telvolin.mtstv.common.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.leanback.widget.GuidedAction;
import androidx.leanback.widget.GuidedActionsStylist;

import atv.version.mts.R;

public final class RegOttEnterPhoneGuidedActionsStylist extends GuidedActionsStylist {

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container) {
        final View rootView = super.onCreateView(inflater, container);
        // The grid exists only after super.onCreateView has built the view tree, so padding is
        // cleared afterwards, on all four sides.
        getActionsGridView().setPadding(0, 0, 0, 0);
        return rootView;
    }

    /**
     * This and the overrides below only delegate to super, so binding, activator updates and
     * expansion keep the leanback defaults.
     */
    @Override
    public final void onBindViewHolder(ViewHolder vh, GuidedAction action) {
        super.onBindViewHolder(vh, action);
    }

    @Override
    public final int onProvideItemLayoutId() {
        return R.layout.regott_enterphone_lb_guidedactions_item;
    }

    @Override
    public final boolean onUpdateActivatorView(ViewHolder vh, GuidedAction action) {
        return super.onUpdateActivatorView(vh, action);
    }

    @Override
    public final void onUpdateExpandedViewHolder(ViewHolder vh) {
        super.onUpdateExpandedViewHolder(vh);
    }
}
