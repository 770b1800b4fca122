/*
 * Describes a discount with a title, description, percentage and usage limit. Its end time travels
 * as an ISO-8601 string and is kept as a numeric timestamp. The custom read and write handle only
 * that end time.
 */
package ru.valvonex.models.billing;

import java.io.IOException;

import org.json.JSONException;

import ru.valvonex.mapping.CustomJsonable;
import ru.valvonex.mapping.JacksonJsoner;
import ru.valvonex.mapping.JsonableReader;
import ru.valvonex.mapping.JsonableWriter;
import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;
import ru.valvonex.utils.DateUtils;

public final class Discount extends BaseValue implements CustomJsonable {
    private static final String DESCRIPTION = "description";
    private static final String PERCENT = "percent";
    private static final String TITLE = "title";
    private static final String USAGE_LIMIT = "usage_limit";
    private static final String FINISH_TIME = "finish_time";

    @Value(jsonKey = DESCRIPTION)
    public String description;
    @Value(jsonKey = PERCENT)
    public int percent;
    @Value(jsonKey = TITLE)
    public String title;
    @Value(jsonKey = USAGE_LIMIT)
    public int usage_limit;
    @Value
    public long finish_time;

    @Override
    public void read(JsonableReader jr) throws IOException {
        // Only finish_time is handled here: the string stored under that key is parsed into the
        // long timestamp. The other fields carry @Value keys instead.
        finish_time = JacksonJsoner.tryParseIso8601Timestamp(jr.readString(FINISH_TIME));
    }

    @Override
    public void write(JsonableWriter jw) throws JSONException {
        if (!jw.AllFields) {
            // A zero timestamp counts as unset and is left out of the output, and nothing is
            // written in all-fields mode.
            if (finish_time != 0) {
                jw.writeString(FINISH_TIME, DateUtils.formatIso8601Date(finish_time));
            }
        }
    }
}
