// Stand-in for the forked android-json-rpc library (org.alexd.jsonrpc), which no registry serves:
// the members the SDK's JSON-RPC callers use, written from those callers.
package org.alexd.jsonrpc;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.concurrent.atomic.AtomicInteger;

/** JSON-RPC 2.0 client: builds requests, sends them through {@link #doJSONRequest} and unwraps "result". */
public abstract class JSONRPCClient {

    private static final AtomicInteger sNextId = new AtomicInteger(1);

    /** The parsed answer: an object for a single call, an array for a batch. */
    public static final class JSONResult {
        public final JSONObject mObjectResult;
        public final JSONArray mArrayResult;

        public JSONResult(JSONObject objectResult, JSONArray arrayResult) {
            mObjectResult = objectResult;
            mArrayResult = arrayResult;
        }
    }

    /** A request object {"jsonrpc":"2.0","id":n,"method":method,"params":[params...]}. */
    public static JSONObject createJsonRequestObject(String method, Object... params) throws JSONRPCException {
        try {
            final JSONObject request = new JSONObject();
            request.put("jsonrpc", "2.0");
            request.put("id", sNextId.getAndIncrement());
            request.put("method", method);
            final JSONArray array = new JSONArray();
            if (params != null) {
                for (Object param : params) array.put(param == null ? JSONObject.NULL : param);
            }
            request.put("params", array);
            return request;
        } catch (JSONException e) {
            throw new JSONRPCException("Cannot build request for " + method, e);
        }
    }

    /** Sends the request text and parses the answer as an array (batch) or an object. */
    public abstract JSONResult doJSONRequest(String jsonRequest, boolean isArray) throws JSONRPCException;

    /** Sends a prepared request and gives its "result" object; an "error" answer throws. */
    public JSONObject callJSONObject(String jsonRequest) throws JSONRPCException {
        final JSONObject response = doJSONRequest(jsonRequest, false).mObjectResult;
        checkError(response);
        final JSONObject result = response.optJSONObject("result");
        if (result == null) throw new JSONRPCException("Result is not an object: " + response);
        return result;
    }

    /** Calls the method and gives its "result" array; an "error" answer throws. */
    public JSONArray callJSONArray(String method, Object... params) throws JSONRPCException {
        final JSONObject response = doJSONRequest(createJsonRequestObject(method, params).toString(), false).mObjectResult;
        checkError(response);
        final JSONArray result = response.optJSONArray("result");
        if (result == null) throw new JSONRPCException("Result is not an array: " + response);
        return result;
    }

    private static void checkError(JSONObject response) throws JSONRPCException {
        if (response == null) throw new JSONRPCException("Empty answer");
        final Object error = response.opt("error");
        if (error != null && error != JSONObject.NULL) {
            throw new JSONRPCException(error.toString());
        }
    }
}
