/*
 * Reads a cast entry whose single "id" key holds either a number or a string, depending on the
 * entry's type; write emits nothing.
 */
package ru.valvonex.models.cast;

import java.io.IOException;

import org.json.JSONException;

import ru.valvonex.mapping.CustomJsonable;
import ru.valvonex.mapping.JsonableReader;
import ru.valvonex.mapping.JsonableWriter;
import ru.valvonex.processor.Value;

public class CastInfo implements CustomJsonable {
    private static final String ID = "id";

    @Value
    public int id = -1;
    @Value(jsonKey = "type")
    public CastInfoType type;
    /**
     * заполняется вместо id при обновлении качества
     **/
    @Value
    public String key;

    @Override
    public void read(JsonableReader reader) throws IOException {
        if (type == CastInfoType.QUALITY_UPDATED) {
            key = reader.readString(ID);
        } else {
            id = reader.readInt(ID, -1);
        }
    }

    @Override
    public void write(JsonableWriter jw) throws JSONException {
    }
}
