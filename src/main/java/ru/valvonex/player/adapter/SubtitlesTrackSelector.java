/*
 * Works on a DefaultTrackSelector's current mapping. It finds the first text renderer, then either
 * disables it or sets a selection override for the first track whose format id matches, and
 * reports the outcome through Status.
 */
package ru.valvonex.player.adapter;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;

/**
 * Turns on the text track whose format id is the given subtitle id, or turns text off for an
 * empty id.
 */
public final class SubtitlesTrackSelector {

    public enum Status {
        SELECTED,
        DISABLED,
        NOT_FOUND,
        /** No tracks are mapped yet, or the player has no text renderer. */
        NOT_READY
    }

    private SubtitlesTrackSelector() {
    }

    public static Status select(DefaultTrackSelector trackSelector, String subtitleId) {
        // This is null until the selector has mapped tracks to renderers.
        final MappingTrackSelector.MappedTrackInfo info = trackSelector.getCurrentMappedTrackInfo();
        if (info == null) {
            return Status.NOT_READY;
        }
        int textRenderer = -1;
        // Only the first renderer of text type is used, and any further text renderers are left
        // untouched.
        for (int i = 0; i < info.getRendererCount(); i++) {
            if (info.getRendererType(i) == C.TRACK_TYPE_TEXT) {
                textRenderer = i;
                break;
            }
        }
        if (textRenderer < 0) {
            return Status.NOT_READY;
        }
        final DefaultTrackSelector.Parameters.Builder parameters = trackSelector.buildUponParameters();
        // Disabling keeps the other parameters taken from buildUponParameters, including any
        // earlier selection override.
        if (subtitleId == null || subtitleId.isEmpty()) {
            trackSelector.setParameters(parameters.setRendererDisabled(textRenderer, true));
            return Status.DISABLED;
        }
        final TrackGroupArray groups = info.getTrackGroups(textRenderer);
        // The search runs group by group and track by track, so with duplicate ids the first match
        // wins. The override names that group index and track index.
        for (int g = 0; g < groups.length; g++) {
            final TrackGroup group = groups.get(g);
            for (int t = 0; t < group.length; t++) {
                if (subtitleId.equals(group.getFormat(t).id)) {
                    trackSelector.setParameters(parameters
                            .setRendererDisabled(textRenderer, false)
                            .setSelectionOverride(textRenderer, groups,
                                    new DefaultTrackSelector.SelectionOverride(g, t)));
                    return Status.SELECTED;
                }
            }
        }
        // When nothing matches, no parameters are changed, so the previous text selection stays.
        return Status.NOT_FOUND;
    }
}
