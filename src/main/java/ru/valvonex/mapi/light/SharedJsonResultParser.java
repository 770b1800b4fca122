package ru.valvonex.mapi.light;

import java.util.TreeMap;

import org.json.JSONObject;

/**
 * One parser for all the answers of a batch request: the session hands it each answer's result
 * under the request id, and [parseResult] builds the whole result from them, in id order.
 */
public abstract class SharedJsonResultParser<T> {
    protected final TreeMap<Integer, JSONObject> mResultJsons = new TreeMap<>();

    public abstract T parseResult() throws Exception;

    public void addResultJson(final int id, final JSONObject json) {
        mResultJsons.put(id, json);
    }
}
