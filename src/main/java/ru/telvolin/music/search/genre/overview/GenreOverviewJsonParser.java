/*
 * Reads one genre overview JSON object into a GenreOverviewResponse handed to parseResult. A
 * single pass over the object's fields stores the genre string, passes parsed track, artist and
 * album lists to YCollections.replace with the response's collections, appends every promotion
 * collection, and puts region tracks keyed by region id using pairs built by parseRegionTracks.
 * Unknown fields go to skipValue. Both methods expect the reader at an object start and consume it
 * through its end.
 */
package ru.telvolin.music.search.genre.overview;

import android.util.Pair;

import androidx.annotation.NonNull;

import java.io.IOException;
import java.util.List;

import ru.telvolin.music.data.audio.Album;
import ru.telvolin.music.data.audio.Artist;
import ru.telvolin.music.data.audio.Track;
import ru.telvolin.music.data.parser.AbstractJsonReader;
import ru.telvolin.music.data.parser.jsonParsers.EventDataJsonParser;
import ru.telvolin.music.data.parser.util.JsonArrayParser;
import ru.telvolin.music.data.parser.util.JsonTemplateParser;
import ru.telvolin.music.utils.collect.YCollections;

public class GenreOverviewJsonParser extends JsonTemplateParser<GenreOverviewResponse> {

    public GenreOverviewJsonParser() {
        super(GenreOverviewResponse::new);
    }

    /**
     * Fields may arrive in any order, and a repeated field is handled again: a second genre
     * overwrites the first, while a second promotions array appends more items.
     */
    @Override
    public void parseResult(GenreOverviewResponse genreOverviewResponse, AbstractJsonReader reader) throws IOException {
        reader.beginObject();

        while (reader.hasNext()) {
            final String name = reader.nextName();

            switch (name) {
                case "genre" ->
                    genreOverviewResponse.genre = reader.nextString();
                // Each array element becomes a (regionId, tracks) pair, and every pair is put into
                // regionTracks in array order, so a repeated id is put again with the later list.
                case "regionTracks" -> {
                    List<Pair<Integer, List<Track>>> regionTracksPairs =
                        JsonArrayParser.withItemParser(this::parseRegionTracks).parse(reader);

                    for (Pair<Integer, List<Track>> integerListPair : regionTracksPairs) {
                        genreOverviewResponse.regionTracks.put(integerListPair.first, integerListPair.second);
                    }
                }
                // Each list is read with its type's JSON_PARSER before being handed, with the
                // target collection, to YCollections.replace.
                case "tracks" ->
                    YCollections.replace(genreOverviewResponse.tracks,
                        JsonArrayParser.withItemParser(Track.JSON_PARSER).parse(reader));
                case "artists" ->
                    YCollections.replace(genreOverviewResponse.artists,
                        JsonArrayParser.withItemParser(Artist.JSON_PARSER).parse(reader));
                case "albums" ->
                    YCollections.replace(genreOverviewResponse.albums,
                        JsonArrayParser.withItemParser(Album.JSON_PARSER).parse(reader));
                case "promotions" -> {
                    // Each array item is parsed by EventDataJsonParser into its own collection,
                    // and the collections are joined in array order.
                    var lists =
                        JsonArrayParser.withItemParser(EventDataJsonParser.INSTANCE).parse(reader);

                    for (var promos : lists) {
                        genreOverviewResponse.promotions.addAll(promos);
                    }
                }
                // Unrecognised fields go to skipValue with their name; the loop relies on it
                // consuming the value before the next nextName call.
                default ->
                    skipValue(name, reader);
            }
        }

        reader.endObject();
    }

    /**
     * Reads one regionTracks element, skipping any field other than regionId and tracks.
     */
    @NonNull
    private Pair<Integer, List<Track>> parseRegionTracks(AbstractJsonReader reader) throws IOException {
        reader.beginObject();

        // These defaults stay in the pair when a field is absent, e.g. {"regionId":3} gives (3,
        // null) and an element without regionId is keyed by -1.
        int regionId = -1;
        List<Track> tracks = null;
        while (reader.hasNext()) {
            final String name = reader.nextName();

            switch (name) {
                case "regionId" ->
                    regionId = reader.nextInt();
                case "tracks" ->
                    tracks = JsonArrayParser.withItemParser(Track.JSON_PARSER).parse(reader);
                default ->
                    skipValue(name, reader);
            }
        }
        reader.endObject();

        return new Pair<>(regionId, tracks);
    }
}
