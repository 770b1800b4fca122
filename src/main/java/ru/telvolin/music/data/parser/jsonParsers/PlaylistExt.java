package ru.telvolin.music.data.parser.jsonParsers;

import androidx.annotation.NonNull;

import ru.telvolin.music.data.playlist.PlaylistHeader;

/** A playlist as a promotion lists it: an object that holds the playlist under "playlist". */
public class PlaylistExt {
    @NonNull
    public final PlaylistHeader playlist;

    public PlaylistExt(@NonNull PlaylistHeader playlist) {
        this.playlist = playlist;
    }
}
