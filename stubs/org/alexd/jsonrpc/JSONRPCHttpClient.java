// Stand-in for the forked android-json-rpc library (org.alexd.jsonrpc), which no registry serves:
// the members the SDK's JSON-RPC callers use, written from those callers.
package org.alexd.jsonrpc;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/** JSON-RPC over HTTP POST with OkHttp. */
public class JSONRPCHttpClient extends JSONRPCClient {

    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");

    private final OkHttpClient mClient;
    private final String mServiceUri;

    private JSONRPCHttpClient(OkHttpClient client, String serviceUri) {
        mClient = client;
        mServiceUri = serviceUri;
    }

    @Override
    public JSONResult doJSONRequest(String jsonRequest, boolean isArray) throws JSONRPCException {
        final Request request = new Request.Builder()
                .url(mServiceUri)
                .post(RequestBody.create(jsonRequest, JSON))
                .build();
        try (Response response = mClient.newCall(request).execute()) {
            final ResponseBody body = response.body();
            final String text = body == null ? "" : body.string();
            if (!response.isSuccessful()) {
                throw new JSONRPCException("HTTP " + response.code() + " from " + mServiceUri);
            }
            return isArray ? new JSONResult(null, new JSONArray(text)) : new JSONResult(new JSONObject(text), null);
        } catch (IOException e) {
            throw new JSONRPCException("Request to " + mServiceUri + " failed", e);
        } catch (JSONException e) {
            throw new JSONRPCException("Malformed answer from " + mServiceUri, e);
        }
    }

    /** Sets up the client; timeouts are in milliseconds. */
    public static class Builder {
        private OkHttpClient mHttpClient;
        private String mServiceUri;
        private Interceptor mInterceptor;
        private int mConnectionTimeout;
        private int mCallTimeout;

        public Builder httpClient(OkHttpClient httpClient) {
            mHttpClient = httpClient;
            return this;
        }

        public Builder serviceUri(String serviceUri) {
            mServiceUri = serviceUri;
            return this;
        }

        public Builder interceptor(Interceptor interceptor) {
            mInterceptor = interceptor;
            return this;
        }

        public Builder connectionTimeout(int timeoutMs) {
            mConnectionTimeout = timeoutMs;
            return this;
        }

        public Builder callTimeout(int timeoutMs) {
            mCallTimeout = timeoutMs;
            return this;
        }

        public JSONRPCHttpClient build() {
            final OkHttpClient.Builder builder = (mHttpClient != null ? mHttpClient : new OkHttpClient()).newBuilder();
            if (mInterceptor != null) builder.addInterceptor(mInterceptor);
            if (mConnectionTimeout > 0) builder.connectTimeout(mConnectionTimeout, TimeUnit.MILLISECONDS);
            if (mCallTimeout > 0) builder.callTimeout(mCallTimeout, TimeUnit.MILLISECONDS);
            return new JSONRPCHttpClient(builder.build(), mServiceUri);
        }
    }
}
