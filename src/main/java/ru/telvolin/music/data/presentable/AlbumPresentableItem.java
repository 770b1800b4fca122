/*
 * Builds the list item for an album. The display text and cover come from the AlbumBasePresentable
 * made by PresentableEntityFactory, laid out as a square with a single title line.
 */
package ru.telvolin.music.data.presentable;

import androidx.annotation.NonNull;

import ru.telvolin.music.common.media.context.PlaybackScope;
import ru.telvolin.music.data.audio.Album;

public class AlbumPresentableItem extends PresentableItem<Album> {
    private static final int TITLE_MAX_LINES_ALBUM = 1;
    private final String mDescription;

    public AlbumPresentableItem(@NonNull Album album, @NonNull PlaybackScope playbackScope) {
        // Passes a null description to the three-argument constructor.
        this(album, playbackScope, null);
    }

    /**
     * Uses square covers and a one-line title. description is only
     * stored here.
     */
    public AlbumPresentableItem(@NonNull Album album, @NonNull PlaybackScope playbackScope, String description) {
        super(album, PresentableEntityFactory.getPresentable(album), playbackScope, ViewType.SQUARE, TITLE_MAX_LINES_ALBUM);
        this.mDescription = description;
    }
}
