/*
 * Packs two ints and a selector into one object that serves both as a Checker predicate and as a
 * listener event for two player listener APIs; accept and invoke each read classId to decide how
 * first and second are used.
 */
package ru.valvonex.models.content;

import androidx.media3.common.Player;
import androidx.media3.common.util.ListenerSet;

import ru.valvonex.download.offlinecatalog.OfflineCatalogManager;
import ru.valvonex.models.OfflineFile;
import ru.valvonex.models.Property;
import ru.valvonex.utils.Checker;

/**
 * Shared callback: property / offline file matching and surface size change events,
 * selected by {@link #classId}.
 */
public final class ContentLambda implements Checker, com.google.android.exoplayer2.util.ListenerSet.Event, ListenerSet.Event {
    public final int classId;
    public final int first;
    public final int second;

    public ContentLambda(int first, int second, int classId) {
        this.classId = classId;
        this.first = first;
        this.second = second;
    }

    @Override
    public final boolean accept(Object obj) {
        // classId 0 treats first and second as property id and value id for
        // Content.matchesProperty; any other id checks an OfflineFile through
        // OfflineCatalogManager with the same two ints. The cast throws ClassCastException if obj
        // has the other type.
        switch (this.classId) {
            case 0:
                return Content.matchesProperty(first, second, (Property) obj);
            default:
                return OfflineCatalogManager.$r8$lambda$A2LCymwDHnmHhaNTZVG1IgDh_xM(first, second, (OfflineFile) obj);
        }
    }

    @Override
    public final void invoke(Object obj) {
        // Here classId 1 selects the media3 listener and every other id the ExoPlayer 2 listener;
        // first and second are passed as surface width and height.
        switch (this.classId) {
            case 1:
                ((Player.Listener) obj).onSurfaceSizeChanged(this.first, this.second);
                return;
            default:
                ((com.google.android.exoplayer2.Player.Listener) obj).onSurfaceSizeChanged(this.first, this.second);
                return;
        }
    }
}
