package ru.telvolin.music.common.media.context;

import androidx.annotation.NonNull;

import java.io.Serializable;

import ru.telvolin.music.data.audio.Album;
import ru.telvolin.music.data.audio.Artist;
import ru.telvolin.music.data.audio.StationDescriptor;
import ru.telvolin.music.data.playlist.PlaylistHeader;
import ru.telvolin.music.data.user.Permission;
import ru.telvolin.radio.media.FmStationDescriptor;

/**
 * Where in the app playback starts (a page): it makes the playback context for what is played
 * there and names the permission the account needs to play from it.
 */
public interface PlaybackScope extends Serializable {

    Permission requiredPermission();

    @NonNull
    PlaybackContext contextForTrack();

    @NonNull
    PlaybackContext contextSingleTracksForArtist(@NonNull Artist artist);

    @NonNull
    PlaybackContext contextForAlbum(@NonNull Album album);

    @NonNull
    PlaybackContext contextForArtist(@NonNull Artist artist);

    @NonNull
    PlaybackContext contextForPlaylist(@NonNull PlaylistHeader playlist);

    @NonNull
    PlaybackContext contextForStation(@NonNull StationDescriptor station);

    @NonNull
    PlaybackContext contextForStation(@NonNull FmStationDescriptor station);

    @NonNull
    Page page();

    /** The "from" descriptor the service is told for a request made from this scope. */
    @NonNull
    String descriptor(@NonNull String requestId);
}
