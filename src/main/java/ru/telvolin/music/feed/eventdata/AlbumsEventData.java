/*
 * Plain immutable holder the feed reads: the constructor stores the title and album list once, and
 * each getter returns that same object.
 */
package ru.telvolin.music.feed.eventdata;

import androidx.annotation.NonNull;

import java.util.List;

import ru.telvolin.music.data.audio.Album;

/** A feed event about albums: its title and the albums. */
public class AlbumsEventData implements EventData {
    @NonNull
    private final String title;
    @NonNull
    private final List<Album> albums;

    public AlbumsEventData(@NonNull String title, @NonNull List<Album> albums) {
        this.title = title;
        // The caller's list itself is kept, not a copy.
        this.albums = albums;
    }

    @NonNull
    public String getTitle() {
        return title;
    }

    @NonNull
    public List<Album> getAlbums() {
        return albums;
    }
}
