/*
 * Builds an Album from one catalogue album object, reading names in any order and skipping unknown
 * ones. Artists go through ArtistJsonParser and are kept only in the short BaseArtist form. Tracks
 * come from TrackJsonParser nested two arrays deep, and TrackJsonParser in turn calls back here
 * for each track's albums.
 */
package ru.telvolin.music.data.parser.jsonParsers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ru.telvolin.music.data.audio.Album;
import ru.telvolin.music.data.audio.Artist;
import ru.telvolin.music.data.audio.BaseArtist;
import ru.telvolin.music.data.audio.Convert;
import ru.telvolin.music.data.audio.StorageType;
import ru.telvolin.music.data.audio.Track;
import ru.telvolin.music.data.parser.AbstractJsonReader;
import ru.telvolin.music.data.parser.util.JsonArrayParser;
import ru.telvolin.music.data.parser.util.JsonParser;
import ru.telvolin.music.data.stores.CoverPath;

/**
 * Reads a catalogue album: "id", "title", "year", "genre", "artists", "coverUri", "trackCount", and its tracks where
 * the answer gives them ("volumes": the discs, each an array of tracks, in order).
 */
public enum AlbumJsonParser implements JsonParser<Album> {
    INSTANCE;

    @Override
    public Album parse(AbstractJsonReader reader) throws IOException {
        // Absent names leave these defaults: empty id, title and genre, no year, no cover, a track
        // count of zero and no artists.
        String id = "";
        String title = "";
        String year = null;
        String genre = "";
        List<BaseArtist> artists = Collections.emptyList();
        CoverPath cover = CoverPath.NONE;
        int trackCount = 0;
        List<Track> tracks = new ArrayList<>();
        reader.beginObject();
        while (reader.hasNext()) {
            switch (reader.nextName()) {
                case "id" -> id = reader.nextString();
                case "title" -> title = reader.nextString();
                case "year" -> year = reader.nextString();
                case "genre" -> genre = reader.nextString();
                case "artists" -> {
                    // Only the id, name and storage of each artist survive the conversion; genres
                    // and cover are dropped.
                    List<Artist> fullArtists = JsonArrayParser.withItemParser(ArtistJsonParser.INSTANCE).parse(reader);
                    artists = Convert.artistsToBaseArtists(fullArtists);
                }
                case "coverUri" -> cover = CoverPath.fromPersistentString(reader.nextString());
                case "trackCount" -> trackCount = reader.nextInt();
                // Flattens the discs in disc order: volumes [[a,b],[c]] gives tracks a, b, c, and
                // which disc a track was on is lost.
                case "volumes" -> JsonArrayParser.withItemParser(JsonArrayParser.withItemParser(TrackJsonParser.INSTANCE))
                        .parse(reader).forEach(tracks::addAll);
                default -> reader.skipValue();
            }
        }
        reader.endObject();
        return new Album(id, title, year, genre, artists, tracks, cover, StorageType.YCATALOG,
                trackCount);
    }
}
