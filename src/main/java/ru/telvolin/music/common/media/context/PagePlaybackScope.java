/*
 * Ties playback to one Page and a required Permission, and creates the PlaybackContext for each
 * kind of item played from that page. Every context method returns a new context object that holds
 * this scope plus a fixed Card, so the page and permission travel with whatever is played.
 * descriptor() turns the page into a hyphen-joined string.
 */
package ru.telvolin.music.common.media.context;

import androidx.annotation.NonNull;

import ru.telvolin.music.data.audio.Album;
import ru.telvolin.music.data.audio.Artist;
import ru.telvolin.music.data.audio.StationDescriptor;
import ru.telvolin.music.data.playlist.PlaylistHeader;
import ru.telvolin.music.data.user.Permission;
import ru.telvolin.radio.media.FmStationDescriptor;

/**
 * Implementation of {@link PlaybackScope} interface, which returns {@link ScopedPlaybackContext}.
 */
public class PagePlaybackScope implements PlaybackScope {
    private static final long serialVersionUID = 1L;

    /**
     * Fixed first and last parts of every descriptor string.
     */
    private static final String PRODUCT = "mobile";
    private static final String DEFAULT_ORIGINATOR = "default";

    /**
     * Current page.
     */
    @NonNull
    private final Page mPage;

    /**
     * Not final and not null-checked: setPermission can replace it after construction, and
     * requiredPermission returns whatever was last set, including null.
     */
    private Permission mPermission;

    /**
     * Creates {@link PagePlaybackScope} instance, using common playback required permission {@link Permission#LIBRARY_PLAY}.
     *
     * @param page Current page.
     */
    public PagePlaybackScope(@NonNull Page page) {
        this(page, Permission.LIBRARY_PLAY);
    }

    /**
     * Creates {@link PagePlaybackScope} instance.
     *
     * @param page       Current page.
     * @param permission Playback access required permission.
     */
    public PagePlaybackScope(@NonNull Page page, Permission permission) {
        setPermission(permission);
        mPage = page;
    }

    @Override
    public Permission requiredPermission() {
        return mPermission;
    }

    public void setPermission(Permission permission) {
        mPermission = permission;
    }

    @Override
    @NonNull
    public PlaybackContext contextForTrack() {
        return new ScopedPlaybackContext(this, Card.TRACK);
    }

    @Override
    @NonNull
    public PlaybackContext contextSingleTracksForArtist(@NonNull Artist artist) {
        // Shares Card.ARTIST with contextForArtist but uses a different context class, so the card
        // alone does not tell the two apart.
        return new SingleTracksArtistPlaybackContext(this, Card.ARTIST, artist);
    }

    @Override
    @NonNull
    public PlaybackContext contextForAlbum(@NonNull Album album) {
        return new AlbumPlaybackContext(this, Card.ALBUM, album);
    }

    @Override
    @NonNull
    public PlaybackContext contextForArtist(@NonNull Artist artist) {
        return new ArtistPlaybackContext(this, Card.ARTIST, artist);
    }

    @Override
    @NonNull
    public PlaybackContext contextForPlaylist(@NonNull PlaylistHeader playlist) {
        return new PlaylistPlaybackContext(this, Card.PLAYLIST, playlist);
    }

    @Override
    @NonNull
    public PlaybackContext contextForStation(@NonNull StationDescriptor station) {
        return new RadioPlaybackContext(this, Card.STATION, station);
    }

    @Override
    @NonNull
    public PlaybackContext contextForStation(@NonNull FmStationDescriptor station) {
        // Both station overloads use Card.STATION; the argument type picks the context class at
        // compile time.
        return new FmRadioPlaybackContext(this, Card.STATION, station);
    }

    @Override
    @NonNull
    public Page page() {
        return mPage;
    }

    @NonNull
    @Override
    public String descriptor(@NonNull String requestId) {
        // For example, Page.FEED with requestId "r1" gives "mobile-feed-r1-default". The '-' chars
        // append as characters because the expression starts with a String.
        return PRODUCT + '-' + mPage.name + '-' + requestId + '-' + DEFAULT_ORIGINATOR;
    }
}
