/*
 * Holds nine maps of string keys to integer counts, one for each time window from an hour up to
 * six months. Serialization is written by hand through CustomJsonable instead of through annotated
 * fields. write puts each map under its JSON key with Jsoner.putMap, in a fixed order from
 * shortest window to longest. read is empty and leaves the fields as they are.
 */
package ru.valvonex.models;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import ru.valvonex.mapping.CustomJsonable;
import ru.valvonex.mapping.JsonableReader;
import ru.valvonex.mapping.JsonableWriter;
import ru.valvonex.mapping.Jsoner;
import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;

@Value
public final class PreviousData extends BaseValue implements CustomJsonable {

    private static final String HOUR = "hour";
    private static final String DAY = "day";
    private static final String WEEK = "week";
    private static final String MONTH = "month";
    /**
     * These keys begin with a digit and cannot be Java identifiers, so the matching fields are
     * named month2 to month6 instead.
     */
    private static final String MONTH2 = "2month";
    private static final String MONTH3 = "3month";
    private static final String MONTH4 = "4month";
    private static final String MONTH5 = "5month";
    private static final String MONTH6 = "6month";

    public Map<String, Integer> hour;
    public Map<String, Integer> day;
    public Map<String, Integer> week;
    public Map<String, Integer> month;
    public Map<String, Integer> month2;
    public Map<String, Integer> month3;
    public Map<String, Integer> month4;
    public Map<String, Integer> month5;
    public Map<String, Integer> month6;

    /**
     * Nothing is read here, so the maps that write emits are not restored by this method.
     */
    @Override
    public void read(JsonableReader reader) {
    }

    @Override
    public void write(JsonableWriter writer) throws JSONException {
        JSONObject obj = writer.getData();

        Jsoner.putMap(obj, HOUR, hour);
        Jsoner.putMap(obj, DAY, day);
        Jsoner.putMap(obj, WEEK, week);
        Jsoner.putMap(obj, MONTH, month);
        Jsoner.putMap(obj, MONTH2, month2);
        Jsoner.putMap(obj, MONTH3, month3);
        Jsoner.putMap(obj, MONTH4, month4);
        Jsoner.putMap(obj, MONTH5, month5);
        Jsoner.putMap(obj, MONTH6, month6);
    }
}
