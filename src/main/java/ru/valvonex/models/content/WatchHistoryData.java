/*
 * Records what content was watched, when it was last watched as a long timestamp, and the position
 * in seconds to resume from, exposed through the WatchHistoryProvider getters. The date travels as
 * an ISO 8601 string, so the custom read and write convert it to and from the long value.
 */
package ru.valvonex.models.content;

import java.io.IOException;

import org.json.JSONException;

import ru.valvonex.mapping.CustomJsonable;
import ru.valvonex.mapping.JacksonJsoner;
import ru.valvonex.mapping.JsonableReader;
import ru.valvonex.mapping.JsonableWriter;
import ru.valvonex.processor.Value;
import ru.valvonex.utils.DateUtils;

/**
 * Данные об истории просмотра ролика.
 */
public class WatchHistoryData implements WatchHistoryProvider, CustomJsonable {

    /**
     * id контента, который смотрелся
     */
    private static final String ID = "id";
    @Value(jsonKey = ID)
    public int id;

    /**
     * Дата и время последнего просмотра
     */
    @Value(isServerField = true)
    public long watch_date;
    private static final String WATCH_DATE = "watch_date";

    /**
     * Позиция последнего просмотра (с какой секунды следует продолжить проигрывание)
     */
    private static final String WATCH_TIME = "watch_time";
    @Value(jsonKey = WATCH_TIME)
    public int watch_time;

    @Override
    public long getWatchDate() {
        return watch_date;
    }

    @Override
    public int getWatchTime() {
        return watch_time;
    }

    @Override
    public void read(JsonableReader jr) throws IOException {
        // watch_date comes as an ISO 8601 string
        watch_date = JacksonJsoner.tryParseIso8601Timestamp(jr.readString(WATCH_DATE));
    }

    @Override
    public void write(JsonableWriter jw) throws JSONException {
        // The date is written only when the writer is not in AllFields mode and a date is set; a
        // zero watch_date produces no key.
        if (!jw.AllFields && watch_date != 0) {
            jw.writeString(WATCH_DATE, DateUtils.formatIso8601Date(watch_date));
        }
    }
}
