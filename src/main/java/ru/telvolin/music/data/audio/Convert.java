package ru.telvolin.music.data.audio;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/** Conversions between the catalogue's entities and the forms the collections keep of them. */
public final class Convert {

    private Convert() {
    }

    /** The ids of the entities, in their order. */
    @NonNull
    public static List<String> entitiesToIds(@NonNull Collection<? extends Entity> entities) {
        List<String> ids = new ArrayList<>(entities.size());
        for (Entity entity : entities) {
            ids.add(entity.id());
        }
        return ids;
    }

    /** The track as a collection holds it: its id and the id of its album, if it names one. */
    @NonNull
    public static BaseTrackTuple trackTupleFromTrack(@NonNull Track track) {
        AlbumTrack album = track.getAlbum();
        return new BaseTrackTuple(track.id(), album != null ? album.getAlbumId() : null);
    }

    /** The artists as a track or an album names them, in their order. */
    @NonNull
    public static List<BaseArtist> artistsToBaseArtists(@NonNull Collection<Artist> artists) {
        List<BaseArtist> baseArtists = new ArrayList<>(artists.size());
        for (Artist artist : artists) {
            baseArtists.add(BaseArtist.builder()
                    .artistId(artist.id())
                    .artistTitle(artist.getName())
                    .storage(artist.getStorageType())
                    .build());
        }
        return baseArtists;
    }
}
