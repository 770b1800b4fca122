/*
 * Pairs a content id with a type string under the JSON keys "id" and "type"; the no-argument
 * constructor leaves id at 0 and type null.
 */
package ru.valvonex.models;

import ru.valvonex.processor.Value;

public class ContentUserPreference {

    private static final String ID = "id";
    private static final String TYPE = "type";

    @Value(jsonKey = ID)
    public int id;
    @Value(jsonKey = TYPE)
    public String type;

    public ContentUserPreference(int id, String type) {
        this.id = id;
        this.type = type;
    }

    public ContentUserPreference() {
        //Nothing
    }
}
