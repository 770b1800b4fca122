package ru.valvonex.mapping;

import org.json.JSONException;

import java.io.IOException;

/** A value that reads and writes part of its JSON itself, after its object map's fields. */
public interface CustomJsonable {

    void read(JsonableReader reader) throws IOException;

    void write(JsonableWriter writer) throws JSONException;
}
