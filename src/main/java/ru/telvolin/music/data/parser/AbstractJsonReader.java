/*
 * Gives the catalogue parsers a pull-style JSON token reader that hides Gson: both factories wrap
 * a Gson JsonReader in the private GsonReader, whose every method hands straight to the same call
 * on that reader. Parsers call beginObject or beginArray, loop on hasNext reading names and values
 * or skipping them, then call endObject or endArray. Each call must match the token that stands
 * next, and a mismatch throws from Gson. close closes the wrapped reader and with it its source.
 */
package ru.telvolin.music.data.parser;

import androidx.annotation.NonNull;

import com.google.gson.stream.JsonReader;

import java.io.Closeable;
import java.io.IOException;
import java.io.Reader;

/**
 * The token reader the JSON parsers of this package read from: objects, arrays, names and plain
 * values in document order. {@link #of(Reader)} reads a character stream.
 */
public abstract class AbstractJsonReader implements Closeable {

    @NonNull
    public static AbstractJsonReader of(@NonNull Reader in) {
        // Closing the returned reader closes in too, because GsonReader.close closes the
        // JsonReader, which closes its Reader.
        return new GsonReader(new JsonReader(in));
    }

    /** Reads on from where Gson's [in] stands (closing this reader closes [in]). */
    @NonNull
    public static AbstractJsonReader of(@NonNull JsonReader in) {
        return new GsonReader(in);
    }

    /**
     * Each begin call consumes an opening bracket and its end call the closing one; a parser's
     * loop sits between them and ends when hasNext turns false.
     */
    public abstract void beginObject() throws IOException;

    public abstract void endObject() throws IOException;

    public abstract void beginArray() throws IOException;

    public abstract void endArray() throws IOException;

    /** Whether the current object or array has another element. */
    public abstract boolean hasNext() throws IOException;

    public abstract String nextName() throws IOException;

    /**
     * Gson's nextString also returns a number token as its text; a name, null or bracket throws.
     */
    public abstract String nextString() throws IOException;

    /**
     * Gson also accepts a quoted number here; a value that doesn't fit an int throws
     * NumberFormatException.
     */
    public abstract int nextInt() throws IOException;

    public abstract long nextLong() throws IOException;

    public abstract boolean nextBoolean() throws IOException;

    /** Skips the next value, with all it holds. */
    public abstract void skipValue() throws IOException;

    private static final class GsonReader extends AbstractJsonReader {
        private final JsonReader reader;

        GsonReader(JsonReader reader) {
            this.reader = reader;
        }

        @Override
        public void beginObject() throws IOException {
            reader.beginObject();
        }

        @Override
        public void endObject() throws IOException {
            reader.endObject();
        }

        @Override
        public void beginArray() throws IOException {
            reader.beginArray();
        }

        @Override
        public void endArray() throws IOException {
            reader.endArray();
        }

        @Override
        public boolean hasNext() throws IOException {
            return reader.hasNext();
        }

        @Override
        public String nextName() throws IOException {
            return reader.nextName();
        }

        @Override
        public String nextString() throws IOException {
            return reader.nextString();
        }

        @Override
        public int nextInt() throws IOException {
            return reader.nextInt();
        }

        @Override
        public long nextLong() throws IOException {
            return reader.nextLong();
        }

        @Override
        public boolean nextBoolean() throws IOException {
            return reader.nextBoolean();
        }

        @Override
        public void skipValue() throws IOException {
            reader.skipValue();
        }

        @Override
        public void close() throws IOException {
            reader.close();
        }
    }
}
