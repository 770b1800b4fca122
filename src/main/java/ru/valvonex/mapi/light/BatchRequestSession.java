/*
 * Groups up to thirty JSON-RPC requests into one call and routes each reply back to a parser.
 * Requests are stored by id in a TreeMap, and each request object gets that id written into it.
 * callBatchRequest sends a JSON array when there are several requests and a plain object when
 * there is one. It then hands each reply to the request's own parser or, if there is none, to the
 * shared parser together with the id. The request string is built once and then cached.
 */
package ru.valvonex.mapi.light;

import androidx.core.util.Pair;

import java.util.TreeMap;

import org.alexd.jsonrpc.JSONRPCClient;
import org.alexd.jsonrpc.JSONRPCException;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ru.valvonex.utils.Assert;

public class BatchRequestSession {
    private static final String ID = "id";

    /**
     * Upper limit on requests per session, checked when the batch is sent.
     */
    public static final int ITEMS_PER_REQUEST = 30;

    private final SharedJsonResultParser mSharedResultParser;
    /**
     * Ascending id order fixes the order of the requests in the array. Adding the same id twice
     * replaces the earlier request.
     */
    private final TreeMap<Integer, Pair<JSONObject, JsonResultParser>> mRequests = new TreeMap<>();

    private String mBatchRequestJson = null;

    public BatchRequestSession() {
        mSharedResultParser = null;
    }

    public BatchRequestSession(final SharedJsonResultParser sharedResultParser) {
        mSharedResultParser = sharedResultParser;
    }

    public void addRequest(int id, JSONObject requestJsonObject) {
        addRequest(id, requestJsonObject, null);
    }

    public void addRequest(int id, JSONObject requestJsonObject, JsonResultParser resultParser) {
        // put(ID, id) writes into the caller's object, so reusing one object for two requests
        // would give both of them the later id.
        Assert.assertFalse("don't reuse JSONObject requests cause id will be overridden", requestJsonObject.has(ID));
        // Every request needs a parser: either its own, or the shared one given at construction.
        Assert.assertFalse("sharedResultParser or custom resultParser should be defined", mSharedResultParser == null && resultParser == null);
        try {
            mRequests.put(id, new Pair<>(requestJsonObject.put(ID, id), resultParser));
        } catch (JSONException e) {
            Assert.fail(e);
        }
    }

    /**
     * Add all requests before the first call here or to getBatchRequestJsonString, because the
     * cached string is not rebuilt.
     */
    public void callBatchRequest(JSONRPCClient client) throws Exception {
        // Assert.fail is followed by return, so with no requests nothing is sent.
        if (mRequests.size() == 0) {
            Assert.fail("callBatchRequest called without adding any requests");
            return;
        }
        Assert.assertTrue("don't call batch request for more than 30 requests", mRequests.size() <= ITEMS_PER_REQUEST);

        final String batchRequestJsonString = getBatchRequestJsonString();
        JSONObject resultObject = null;

        if (mRequests.size() > 1) {
            final JSONArray resultJsonArray = client.doJSONRequest(batchRequestJsonString, true).mArrayResult;
            if (resultJsonArray == null) {
                throw new JSONRPCException("JSON array result is empty");
            }

            // Replies are matched by their id, not by position. An entry without "result" passes
            // null to its parser, and an id with no matching request is skipped.
            for (int i = 0, length = resultJsonArray.length(); i < length; i++) {
                final JSONObject jsonObjectResult = (JSONObject) resultJsonArray.get(i);
                final int id = jsonObjectResult.getInt(ID);
                final JSONObject resultJson = jsonObjectResult.has("result") ? jsonObjectResult.getJSONObject("result") : null;
                final Pair<JSONObject, JsonResultParser> p = mRequests.get(id);
                if (p != null) {
                    handleResultJson(id, resultJson, p.second);
                }
            }
        } else {
            // A single request uses callJSONObject, and a JSONRPCException there becomes a null
            // result for the parser instead of propagating.
            try {
                resultObject = client.callJSONObject(batchRequestJsonString);
            } catch (JSONRPCException jsonRpcException) {
                // a failed single call is passed on as an empty result
                resultObject = null;
            }
            final int id = mRequests.firstEntry().getKey();
            handleResultJson(id, resultObject, mRequests.firstEntry().getValue().second);
        }
    }

    /**
     * A request's own parser takes priority over the shared one.
     */
    private void handleResultJson(final int id, final JSONObject resultJson, final JsonResultParser resultParser) {
        if (resultParser != null) {
            resultParser.setResultJson(resultJson);
        } else if (mSharedResultParser != null) {
            mSharedResultParser.addResultJson(id, resultJson);
        } else {
            Assert.fail("result parser not found, skipped result " + resultJson);
        }
    }

    public String getBatchRequestJsonString() {
        if (mRequests.size() == 0) {
            Assert.fail("getBatchRequestJsonString called without adding any requests");
            return "";
        }
        if (mBatchRequestJson == null) {
            if (mRequests.size() > 1) {
                final JSONArray batchRequestJsonArray = new JSONArray();
                for (Pair<JSONObject, JsonResultParser> p : mRequests.values()) {
                    batchRequestJsonArray.put(p.first);
                }
                mBatchRequestJson = batchRequestJsonArray.toString();
            } else {
                mBatchRequestJson = mRequests.firstEntry().getValue().first.toString();
            }
        }
        return mBatchRequestJson;
    }
}
