/*
 * Lifts an item parser to a parser of arrays; the parsers nest it to read arrays of objects, of
 * strings, or of arrays.
 */
package ru.telvolin.music.data.parser.util;

import androidx.annotation.NonNull;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import ru.telvolin.music.data.parser.AbstractJsonReader;

/** Reads a JSON array, each element with the item parser, into a list in array order. */
public final class JsonArrayParser<T> implements JsonParser<List<T>> {
    private final JsonParser<T> itemParser;

    private JsonArrayParser(JsonParser<T> itemParser) {
        this.itemParser = itemParser;
    }

    @NonNull
    public static <T> JsonArrayParser<T> withItemParser(@NonNull JsonParser<T> itemParser) {
        return new JsonArrayParser<>(itemParser);
    }

    @NonNull
    @Override
    public List<T> parse(AbstractJsonReader reader) throws IOException {
        // An empty array gives an empty list; the item parser must consume exactly one element per
        // call, or the loop falls out of step.
        List<T> items = new ArrayList<>();
        reader.beginArray();
        while (reader.hasNext()) {
            items.add(itemParser.parse(reader));
        }
        reader.endArray();
        return items;
    }
}
