/*
 * Turns one promotion object into a list of at most one feed event. All names are read first into
 * local variables, so "promotionType" may come before or after the entities, and only then does
 * the type choose the event. Each entity kind has its own parser: PLAYLIST_EXT_PARSER for playlist
 * wrappers, AlbumJsonParser and ArtistJsonParser for the rest.
 */
package ru.telvolin.music.data.parser.jsonParsers;

import java.io.IOException;
import java.util.Collections;
import java.util.List;

import ru.telvolin.music.data.audio.Album;
import ru.telvolin.music.data.audio.Artist;
import ru.telvolin.music.data.parser.AbstractJsonReader;
import ru.telvolin.music.data.parser.util.JsonArrayParser;
import ru.telvolin.music.data.parser.util.JsonParser;
import ru.telvolin.music.data.promo.PlaylistsPromotion;
import ru.telvolin.music.data.promo.Promotion;
import ru.telvolin.music.feed.eventdata.AlbumsPromoEventData;
import ru.telvolin.music.feed.eventdata.ArtistsPromoEventData;
import ru.telvolin.music.feed.eventdata.EventData;
import ru.telvolin.music.feed.eventdata.PlaylistsPromoEventData;

/**
 * Reads one promotion into the feed events it makes: "promotionType" ("playlists", "albums" or
 * "artists", the kinds of promotion the feed's event classes name), "description", and the
 * promoted entities under the same name as the type ("playlists" lists objects that hold one
 * under "playlist"). A promotion of another type makes no event.
 */
public enum EventDataJsonParser implements JsonParser<List<EventData>> {
    INSTANCE;

    /**
     * Reads one wrapper object; if it lacks "playlist" the result is null, and that null goes into
     * the list.
     */
    private static final JsonParser<PlaylistExt> PLAYLIST_EXT_PARSER = reader -> {
        PlaylistExt ext = null;
        reader.beginObject();
        while (reader.hasNext()) {
            if ("playlist".equals(reader.nextName())) {
                ext = new PlaylistExt(PlaylistHeaderJsonParser.INSTANCE.parse(reader));
            } else {
                reader.skipValue();
            }
        }
        reader.endObject();
        return ext;
    };

    @Override
    public List<EventData> parse(AbstractJsonReader reader) throws IOException {
        String type = "";
        String description = "";
        // The lists default to empty, so a promotion that names its type but not its entities
        // still makes an event, with no entities.
        List<PlaylistExt> playlists = Collections.emptyList();
        List<Album> albums = Collections.emptyList();
        List<Artist> artists = Collections.emptyList();
        reader.beginObject();
        while (reader.hasNext()) {
            switch (reader.nextName()) {
                case "promotionType" -> type = reader.nextString();
                case "description" -> description = reader.nextString();
                case "playlists" -> playlists = JsonArrayParser.withItemParser(PLAYLIST_EXT_PARSER).parse(reader);
                case "albums" -> albums = JsonArrayParser.withItemParser(AlbumJsonParser.INSTANCE).parse(reader);
                case "artists" -> artists = JsonArrayParser.withItemParser(ArtistJsonParser.INSTANCE).parse(reader);
                default -> reader.skipValue();
            }
        }
        reader.endObject();
        // Entities of another kind than the type are read but dropped: type "albums" with an
        // "artists" array makes an album event with the albums only. Artist events carry no
        // description.
        return switch (type) {
            case "playlists" ->
                    Collections.singletonList(new PlaylistsPromoEventData(new PlaylistsPromotion(description, playlists)));
            case "albums" -> Collections.singletonList(new AlbumsPromoEventData(new Promotion(description), albums));
            case "artists" -> Collections.singletonList(new ArtistsPromoEventData(artists));
            // An unknown or missing type, such as "tracks" or none at all, gives an empty list
            // rather than an error.
            default -> Collections.emptyList();
        };
    }
}
