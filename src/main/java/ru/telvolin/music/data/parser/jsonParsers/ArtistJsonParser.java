/*
 * Builds an Artist from one catalogue artist object, and shares parseCover with the playlist
 * header parser for cover objects. Names come in any order; unknown ones are skipped with all they
 * hold.
 */
package ru.telvolin.music.data.parser.jsonParsers;

import java.io.IOException;
import java.util.Collections;
import java.util.List;

import ru.telvolin.music.data.audio.Artist;
import ru.telvolin.music.data.audio.StorageType;
import ru.telvolin.music.data.parser.AbstractJsonReader;
import ru.telvolin.music.data.parser.util.JsonArrayParser;
import ru.telvolin.music.data.parser.util.JsonParser;
import ru.telvolin.music.data.stores.CoverPath;

/** Reads a catalogue artist: "id", "name", "genres" (ids), "cover" ({"uri"}), "various". */
public enum ArtistJsonParser implements JsonParser<Artist> {
    INSTANCE;

    @Override
    public Artist parse(AbstractJsonReader reader) throws IOException {
        // Absent fields keep these defaults; the description is always UNDEFINED and the last list
        // always empty, since nothing here reads them.
        String id = "";
        String name = "";
        List<String> genres = Collections.emptyList();
        CoverPath cover = CoverPath.NONE;
        boolean various = false;
        reader.beginObject();
        while (reader.hasNext()) {
            switch (reader.nextName()) {
                case "id" -> id = reader.nextString();
                case "name" -> name = reader.nextString();
                // Genre ids are read as strings; the method reference fits JsonParser since
                // nextString takes the reader and may throw IOException.
                case "genres" -> genres = JsonArrayParser.withItemParser(AbstractJsonReader::nextString).parse(reader);
                case "cover" -> cover = parseCover(reader);
                case "various" -> various = reader.nextBoolean();
                default -> reader.skipValue();
            }
        }
        reader.endObject();
        return new Artist(id, name, genres, Artist.Description.UNDEFINED, cover, StorageType.YCATALOG, various,
                Collections.emptyList());
    }

    /** A cover object {"uri": template}. */
    static CoverPath parseCover(AbstractJsonReader reader) throws IOException {
        // A cover object without "uri" yields CoverPath.NONE; if "uri" repeats, the last one wins.
        CoverPath cover = CoverPath.NONE;
        reader.beginObject();
        while (reader.hasNext()) {
            if ("uri".equals(reader.nextName())) {
                cover = CoverPath.fromPersistentString(reader.nextString());
            } else {
                reader.skipValue();
            }
        }
        reader.endObject();
        return cover;
    }
}
