package ru.telvolin.music.data.parser.util;

import java.io.IOException;

import ru.telvolin.music.data.parser.AbstractJsonReader;

/** Reads one value of type T from the reader's next JSON value. */
public interface JsonParser<T> {
    T parse(AbstractJsonReader reader) throws IOException;
}
