/*
 * Sends signed JSON-RPC calls to the light API. contentWatched builds the request and obtains a
 * server timestamp through da.timestamp.get. It then signs the timestamp followed by the exact
 * request string with a Blowfish CMAC, puts app version, timestamp and sign in the URL query, and
 * sends that same string. The timestamp is cached in static fields for eight minutes, separately
 * from the cache in VideoDescriptorRetriever.
 */
package ru.valvonex.mapi.light;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.io.IOException;

import org.alexd.jsonrpc.JSONRPCClient;
import org.alexd.jsonrpc.JSONRPCException;
import org.json.JSONException;
import org.json.JSONObject;

import ru.valvonex.logging.L;
import ru.valvonex.mapi.Requester;
import ru.valvonex.mapping.JacksonJsoner;
import ru.valvonex.models.response.ErrorObject;
import ru.valvonex.models.rpc.RpcContext;
import ru.valvonex.tools.RequestSignatureKeys;
import ru.valvonex.tools.secure.BlowfishCmac;
import ru.valvonex.utils.Assert;
import ru.valvonex.utils.HexUtils;

public class IviJsonRpc extends BaseIviJsonRpc {
    private static final long TIMESTAMP_LIFETIME_MILLIS = 480 * 1000; // 8 minutes

    private static String sTimestamp;
    private static long sTimestampLifetime;

    private static final String METHOD_CONTENT_WATCHED = "da.content.watched";
    private static final String METHOD_TIMESTAMP_GET = "da.timestamp.get";

    /**
     * The Chromecast path uses the context's castAppVersion directly, and other calls take
     * getAppVersion(false). Nothing is returned: a reply is only read as an ErrorObject and passed
     * to Requester.checkErrors, and a null reply is ignored.
     */
    public void contentWatched(final RpcContext rpcContext, final JSONObject jsonParams,
                               long profileId, boolean isChromeCast, RequestSignatureKeys requestSignatureKeys) throws JSONRPCException, IOException {

        final int appVersion = isChromeCast ? rpcContext.castAppVersion : rpcContext.getAppVersion(isChromeCast);
        final JSONObject fullJsonRequest = JSONRPCClient.createJsonRequestObject(METHOD_CONTENT_WATCHED, profileId, jsonParams);
        // The string is built once and used both for the sign and as the request body, so the
        // signature covers exactly what is sent.
        final String jsonRequestString = fullJsonRequest.toString();
        final JSONRPCClient signedClient = tryToCreateSignedClient("https://api.media.example/light/", appVersion, jsonRequestString, requestSignatureKeys);
        L.dTag("JSONRPC", "Request: ", fullJsonRequest);
        final JSONObject jsonObjectResult = signedClient.callJSONObject(jsonRequestString);
        L.dTag("JSONRPC", "Answer: ", jsonObjectResult);

        if (jsonObjectResult != null) {
            final String jsonString = jsonObjectResult.toString();
            ErrorObject errorObject = JacksonJsoner.read(jsonString, ErrorObject.class);
            Requester.checkErrors(errorObject, METHOD_CONTENT_WATCHED);
        }
    }

    @NonNull
    private String timestampGet() throws JSONRPCException {
        if (TextUtils.isEmpty(sTimestamp) || sTimestampLifetime < System.currentTimeMillis()) {
            final JSONRPCClient client = createClient("https://api.media.example/light/");
            L.dTag("JSONRPC", "Request: ", METHOD_TIMESTAMP_GET);
            final String timestamp;
            try {
                final JSONObject jsonObjectResult = client.doJSONRequest(JSONRPCClient.createJsonRequestObject(METHOD_TIMESTAMP_GET).toString(), false).mObjectResult;
                if (jsonObjectResult == null) {
                    throw new JSONRPCException("JSON object result is empty");
                }
                timestamp = jsonObjectResult.getString("result");
            } catch (JSONRPCException e) {
                throw new JSONRPCException("Cannot convert result to String", e);
            } catch (JSONException e) {
                throw new JSONRPCException("Cannot convert result to String", e);
            }
            sTimestamp = timestamp;

            Assert.assertNotNull(sTimestamp);
            L.dTag("JSONRPC", "Answer: ", sTimestamp);
            sTimestampLifetime = System.currentTimeMillis() + TIMESTAMP_LIFETIME_MILLIS;
        }

        return sTimestamp;
    }

    /**
     * Null keys throw an Error rather than the declared JSONRPCException, so a caller that catches
     * only the declared exception will not catch it.
     */
    public JSONRPCClient tryToCreateSignedClient(@NonNull final String url, int appVersion, @NonNull final String json, RequestSignatureKeys requestSignatureKeys) throws JSONRPCException {

        if (requestSignatureKeys == null) {
            L.dTag("JSONRPC", "Keys not found");
            throw new Error("where is the key?");
        }
        final String timestamp = timestampGet();
        final String sign = calcSignWithTimestamp(timestamp, json, requestSignatureKeys).toLowerCase();
        // With app version 10 and timestamp "123", the query appended to url reads
        // ?app_version=10&ts=123&sign= followed by the hex sign. This assumes url carries no query
        // of its own.
        final String urlRpc = url + "?app_version=" + appVersion + "&ts=" + timestamp + "&sign=" + sign;
        return createClient(urlRpc);
    }

    /**
     * Unlike VideoDescriptorRetriever, the timestamp is prefixed to the signed message instead of
     * being placed inside it.
     */
    private static String calcSignWithTimestamp(@NonNull final String timestamp, @NonNull final String message, RequestSignatureKeys requestSignatureKeys) {
        Assert.assertNotNull(message);
        return HexUtils.toHex(BlowfishCmac.calculateHash((timestamp + message).getBytes(), requestSignatureKeys));
    }
}
