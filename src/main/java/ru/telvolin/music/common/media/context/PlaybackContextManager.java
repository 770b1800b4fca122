/*
 * Hands out one PagePlaybackScope per page, cached in an EnumMap. The static factories bypass that
 * cache and build a new scope on each call.
 */
package ru.telvolin.music.common.media.context;

import androidx.annotation.NonNull;

import java.util.EnumMap;
import java.util.Map;

import ru.telvolin.music.data.audio.Album;
import ru.telvolin.music.data.audio.Artist;
import ru.telvolin.music.data.audio.StationDescriptor;
import ru.telvolin.music.data.playlist.PlaylistHeader;
import ru.telvolin.radio.media.FmStationDescriptor;

/**
 * Makes playback contexts. The static factories serve playback the SDK starts (its page is
 * {@link Page#SDK}; an artist's mix plays from {@link Page#MIX}); {@link #scopeForPage} gives the
 * one scope of each page.
 */
public class PlaybackContextManager {

    /**
     * Filled lazily by scopeForPage and never cleared, so a page's scope lasts as long as the
     * manager.
     */
    private final Map<Page, PlaybackScope> mScopes = new EnumMap<>(Page.class);

    @NonNull
    public synchronized PlaybackScope scopeForPage(@NonNull Page page) {
        PlaybackScope scope = mScopes.get(page);
        // A missing entry is created and stored. The first call for PLAYLIST makes the scope, and
        // later calls return it.
        if (scope == null) {
            scope = new PagePlaybackScope(page);
            mScopes.put(page, scope);
        }
        return scope;
    }

    @NonNull
    public static PlaybackContext createScopedPlaybackContextForStation(@NonNull StationDescriptor station) {
        // Builds a new SDK scope on every call instead of using scopeForPage, so the cache never
        // holds these scopes.
        return new PagePlaybackScope(Page.SDK).contextForStation(station);
    }

    @NonNull
    public static PlaybackContext createScopedPlaybackContextForFmStation(@NonNull FmStationDescriptor station) {
        return new PagePlaybackScope(Page.SDK).contextForStation(station);
    }

    @NonNull
    public static PlaybackContext createScopedPlaybackContextForAlbum(@NonNull Album album) {
        return new PagePlaybackScope(Page.SDK).contextForAlbum(album);
    }

    @NonNull
    public static PlaybackContext createContextForPlayingPlaylist(@NonNull PlaylistHeader playlist) {
        return new PagePlaybackScope(Page.SDK).contextForPlaylist(playlist);
    }

    @NonNull
    public static PlaybackContext contextForArtistOnMix(@NonNull Artist artist) {
        // Builds the context directly with Card.MIX, rather than through the scope's
        // contextForArtist.
        return new ArtistPlaybackContext(new PagePlaybackScope(Page.MIX), Card.MIX, artist);
    }
}
