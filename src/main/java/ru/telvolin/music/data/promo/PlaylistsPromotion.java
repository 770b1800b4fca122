/*
 * Adds to Promotion's description the list of playlists it promotes. The list reference is kept as
 * given and returned as is by getPlaylistExts.
 */
package ru.telvolin.music.data.promo;

import androidx.annotation.NonNull;

import java.util.List;

import ru.telvolin.music.data.parser.jsonParsers.PlaylistExt;

/** A promotion of playlists: its description and the playlists it promotes. */
public class PlaylistsPromotion extends Promotion {
    @NonNull
    private final List<PlaylistExt> playlistExts;

    public PlaylistsPromotion(@NonNull String description, @NonNull List<PlaylistExt> playlistExts) {
        super(description);
        this.playlistExts = playlistExts;
    }

    @NonNull
    public List<PlaylistExt> getPlaylistExts() {
        return playlistExts;
    }
}
