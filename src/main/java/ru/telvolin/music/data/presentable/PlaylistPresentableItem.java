/*
 * Builds the list item for a playlist header from a PlaylistBasePresentable, laid out as a square
 * with up to two title lines, and keeps an optional description string alongside it.
 */
package ru.telvolin.music.data.presentable;

import androidx.annotation.NonNull;

import ru.telvolin.music.common.media.context.PlaybackScope;
import ru.telvolin.music.data.playlist.PlaylistHeader;

public class PlaylistPresentableItem extends PresentableItem<PlaylistHeader> {
    /**
     * Protected so that subclasses can reuse the same two-line limit.
     */
    protected static final int TITLE_MAX_LINES_PLAYLIST = 2;
    private final String mDescription;

    public PlaylistPresentableItem(@NonNull PlaylistHeader playlistHeader, @NonNull PlaybackScope playbackScope) {
        // Delegates to the three-argument constructor with a null description.
        this(playlistHeader, playbackScope, null);
    }

    public PlaylistPresentableItem(@NonNull PlaylistHeader playlistHeader, @NonNull PlaybackScope playbackScope, String description) {
        super(playlistHeader, PresentableEntityFactory.getPresentable(playlistHeader), playbackScope, ViewType.SQUARE, TITLE_MAX_LINES_PLAYLIST);
        this.mDescription = description;
    }
}
