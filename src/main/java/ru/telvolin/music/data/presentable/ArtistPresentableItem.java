/*
 * Builds the list item for an artist from an ArtistBasePresentable. It uses a round layout and
 * allows up to two title lines, whereas the album item is square with a single line.
 */
package ru.telvolin.music.data.presentable;

import androidx.annotation.NonNull;

import ru.telvolin.music.common.media.context.PlaybackScope;
import ru.telvolin.music.data.audio.Artist;

public class ArtistPresentableItem extends PresentableItem<Artist> {
    private static final int TITLE_MAX_LINES_ARTIST = 2;

    public ArtistPresentableItem(@NonNull Artist artist, @NonNull PlaybackScope playbackScope) {
        super(artist, PresentableEntityFactory.getPresentable(artist), playbackScope, ViewType.ROUND, TITLE_MAX_LINES_ARTIST);
    }
}
