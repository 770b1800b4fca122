/*
 * Builds a DefaultTrackSelector from the given context and selection factory, then replaces its
 * parameters with defaults that allow more than one adaptive selection at once.
 */
package ru.valvonex.player.adapter;

import android.content.Context;

import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.ExoTrackSelection;

public final class IviTrackSelector extends DefaultTrackSelector {

    public IviTrackSelector(Context context, ExoTrackSelection.Factory trackSelectionFactory) {
        super(context, trackSelectionFactory);
        final ParametersBuilder builder = new ParametersBuilder(context);
        builder.setAllowMultipleAdaptiveSelections(true);
        setParameters(builder);
    }
}
