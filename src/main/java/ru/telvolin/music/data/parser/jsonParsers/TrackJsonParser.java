/*
 * Builds a Track from one catalogue track object, reading names in any order and skipping unknown
 * ones. The first album becomes both fullAlbum and the short AlbumTrack, and the artists become
 * both fullArtists and the BaseArtist list. A track without "albums" or "artists" keeps null full
 * data, so Track.hasFullData is false.
 */
package ru.telvolin.music.data.parser.jsonParsers;

import java.io.IOException;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import ru.telvolin.music.data.audio.Album;
import ru.telvolin.music.data.audio.AlbumTrack;
import ru.telvolin.music.data.audio.Artist;
import ru.telvolin.music.data.audio.AvailableType;
import ru.telvolin.music.data.audio.BaseArtist;
import ru.telvolin.music.data.audio.Convert;
import ru.telvolin.music.data.audio.StorageType;
import ru.telvolin.music.data.audio.Track;
import ru.telvolin.music.data.parser.AbstractJsonReader;
import ru.telvolin.music.data.parser.util.JsonArrayParser;
import ru.telvolin.music.data.parser.util.JsonParser;
import ru.telvolin.music.data.stores.CoverPath;

/**
 * Reads a catalogue track: "id", "title", "version", "durationMs", "coverUri", "type", "available"
 * or "error" (why it can't be played), "albums" (the first is the track's album) and "artists".
 * A track that lists its albums and artists in full has its full data.
 */
public enum TrackJsonParser implements JsonParser<Track> {
    INSTANCE;

    @Override
    public Track parse(AbstractJsonReader reader) throws IOException {
        String id = "";
        String title = "";
        String version = null;
        long durationMs = 0L;
        CoverPath cover = CoverPath.NONE;
        String type = null;
        AvailableType availableType = AvailableType.OK;
        Album fullAlbum = null;
        // Null rather than empty marks that "artists" never came; an empty array gives an empty
        // set, which still counts toward full data.
        Set<Artist> fullArtists = null;
        List<BaseArtist> artists = Collections.emptyList();
        reader.beginObject();
        while (reader.hasNext()) {
            switch (reader.nextName()) {
                case "id" -> id = reader.nextString();
                case "title" -> title = reader.nextString();
                case "version" -> version = reader.nextString();
                case "durationMs" -> durationMs = reader.nextLong();
                case "coverUri" -> cover = CoverPath.fromPersistentString(reader.nextString());
                case "type" -> type = reader.nextString();
                // If both "available" and "error" come, whichever is read last decides.
                case "available" -> availableType = AvailableType.fromAvailableBool(reader.nextBoolean());
                case "error" -> availableType = AvailableType.fromErrorString(reader.nextString());
                case "albums" -> {
                    List<Album> albums = JsonArrayParser.withItemParser(AlbumJsonParser.INSTANCE).parse(reader);
                    // Only the first album counts; further albums are parsed and dropped, and an
                    // empty array leaves the track without an album.
                    fullAlbum = albums.isEmpty() ? null : albums.get(0);
                }
                case "artists" -> {
                    // The linked set keeps the artists' order but drops repeated artists that
                    // compare equal, so the BaseArtist list has none either.
                    fullArtists = new LinkedHashSet<>(
                            JsonArrayParser.withItemParser(ArtistJsonParser.INSTANCE).parse(reader));
                    artists = Convert.artistsToBaseArtists(fullArtists);
                }
                default -> reader.skipValue();
            }
        }
        reader.endObject();
        // The short album takes the full album's id and title; the other two arguments are fixed
        // at false and 0.
        AlbumTrack album = fullAlbum == null ? null : new AlbumTrack(fullAlbum.id(), fullAlbum.getTitle(), false, 0);
        // Explicit is always false and the token null here, whatever the JSON holds.
        return new Track(id, title, version, durationMs, false, null, album, artists, fullArtists, fullAlbum, cover,
                StorageType.YCATALOG, availableType, type);
    }
}
