/*
 * Base for parsers that receive a JSON-RPC result through setResultJson and then convert it in
 * parseResult.
 */
package ru.valvonex.mapi.light;

import org.json.JSONObject;

public abstract class JsonResultParser<T> {
    protected JSONObject mResultJson;

    public abstract T parseResult() throws Exception;

    public void setResultJson(final JSONObject json) {
        mResultJson = json;
    }
}
