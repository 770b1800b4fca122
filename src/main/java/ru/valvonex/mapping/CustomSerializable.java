package ru.valvonex.mapping;

import java.io.IOException;

/** A value that stores part of its binary form itself, after its object map's fields. */
public interface CustomSerializable {

    void read(SerializableReader reader) throws IOException;

    void write(SerializableWriter writer);
}
