package ru.telvolin.music.data.parser.util;

import androidx.annotation.NonNull;
import androidx.core.util.Supplier;

import java.io.IOException;

import ru.telvolin.music.data.parser.AbstractJsonReader;

import timber.log.Timber;

/**
 * A parser of one of the service's answers: it makes a new result and lets the subclass fill it from the
 * answer's "result" ({@link #parseResult}); a name the subclass doesn't know is skipped with {@link #skipValue}.
 */
public abstract class JsonTemplateParser<T> implements JsonParser<T> {
    private final Supplier<T> resultFactory;

    protected JsonTemplateParser(@NonNull Supplier<T> resultFactory) {
        this.resultFactory = resultFactory;
    }

    /** Reads the service's answer, an object that holds the payload under "result" (other names are skipped). */
    @Override
    public T parse(AbstractJsonReader reader) throws IOException {
        T result = resultFactory.get();
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if ("result".equals(name)) {
                parseResult(result, reader);
            } else {
                skipValue(name, reader);
            }
        }
        reader.endObject();
        return result;
    }

    public abstract void parseResult(T result, AbstractJsonReader reader) throws IOException;

    protected void skipValue(String name, AbstractJsonReader reader) throws IOException {
        Timber.v("%s: skipping '%s'", getClass().getSimpleName(), name);
        reader.skipValue();
    }
}
