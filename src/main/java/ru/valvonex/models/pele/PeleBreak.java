/*
 * Models one break with its id, length, time offset, type and tracking events, each bound to a
 * JSON key through @Value. The custom read keeps the parameters subtree as raw JSON text in
 * peleParametersJson, and the custom write adds nothing.
 */
package ru.valvonex.models.pele;

import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;

import org.json.JSONException;

import ru.valvonex.mapping.CustomJsonable;
import ru.valvonex.mapping.JsonableReader;
import ru.valvonex.mapping.JsonableWriter;
import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;

public class PeleBreak extends BaseValue implements CustomJsonable {
    public static final String TIME_OFFSET_START = "start";
    public static final String TIME_OFFSET_END = "end";

    private static final String PARAMETERS = "parameters";
    private static final String TIME_OFFSET = "time_offset";
    private static final String BREAK_TYPE_OVERLAY = "overlay";
    private static final String BREAK_TYPE = "break_type";
    private static final String TRACKING_EVENTS = "tracking_events";
    private static final String BREAK_ID = "break_id";
    private static final String BREAK_LENGTH = "break_length";

    @Value(jsonKey = BREAK_ID)
    public String breakId;

    @Value(jsonKey = BREAK_LENGTH)
    public int breakLength;

    @Value(jsonKey = TIME_OFFSET)
    public String timeOffset;

    @Value(jsonKey = TRACKING_EVENTS)
    public TrackingEvents trackingEvents;

    @Value
    public String peleParametersJson;

    @Value(jsonKey = BREAK_TYPE)
    public String breakType;

    public boolean isSupported() {
        // Only the overlay type is unsupported. A null break type, or any other type, counts as
        // supported, because the constant is the receiver of equals.
        return !BREAK_TYPE_OVERLAY.equals(breakType);
    }

    @Override
    public void read(JsonableReader reader) throws IOException {
        final JsonNode parameters = reader.getData().get(PARAMETERS);
        // If the data has no parameters key, peleParametersJson keeps whatever value it had
        // before; if the key is present, toString serialises the whole node back into JSON text.
        if (parameters != null) {
            peleParametersJson = parameters.toString();
        }
    }

    @Override
    public void write(JsonableWriter writer) throws JSONException {
    }
}
