package ru.telvolin.feature.music.domain.model;

/**
 * The getters carry no null annotations, so callers cannot assume non-null values.
 */
public interface MusicItem {
    String getTitle();

    String getContentId();

    String getRawCoverUrl();

    /** The kind of item, for analytics and the vitrina's click handling. */
    default MusicItemContentType getContentType() {
        if (this instanceof Album) return MusicItemContentType.Album;
        if (this instanceof Track) return MusicItemContentType.Track;
        if (this instanceof Radio) return MusicItemContentType.Radio;
        return MusicItemContentType.Playlist;
    }
}
