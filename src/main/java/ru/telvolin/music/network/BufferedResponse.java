package ru.telvolin.music.network;

import androidx.annotation.NonNull;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;

public class BufferedResponse {

    /**
     * Returns a copy of the given response whose body is buffered in memory.
     * A response that is already buffered is returned as is.
     *
     * @param response a response object with a streaming body
     * @return a Response object with a self-contained body in memory
     */
    @NonNull
    public static Response bufferedResponse(@NonNull Response response) throws IOException {
        final ResponseBody body = response.body();

        if (body instanceof BufferedBody) {
            // This response has already been buffered.
            return response;
        }

        // Reading happens here. bytes() pulls the whole stream into memory and closes it, so only
        // the returned response still carries the content.
        ResponseBody bufferedBody = new BufferedBody(body);

        // The copy keeps the status, headers and request of the original; only the body is
        // replaced.
        final Response.Builder respBuilder = new Response.Builder(response);
        return respBuilder.body(bufferedBody).build();
    }

    /**
     * Returns the given body buffered in memory.
     * A body that is already buffered is returned as is.
     *
     * @param body a streaming body
     * @return a self-contained body in memory
     */
    @NonNull
    public static ResponseBody bufferedBody(@NonNull ResponseBody body) throws IOException {
        if (body instanceof BufferedBody) {
            // This body has already been buffered.
            return body;
        }
        return new BufferedBody(body);
    }

    /** Response body whose content has been fully read into memory. */
    static final class BufferedBody extends ResponseBody {
        private final MediaType contentType;
        private final byte[] bytes;

        BufferedBody(@NonNull ResponseBody body) throws IOException {
            contentType = body.contentType();
            // Holds the entire payload, so memory use equals the body size: a 5 MB body costs 5 MB
            // here.
            bytes = body.bytes();
        }

        @Override
        public MediaType contentType() {
            return contentType;
        }

        @Override
        public long contentLength() {
            // Reports the real byte count, so a 1024-byte body returns 1024 even when the server
            // sent no Content-Length.
            return bytes.length;
        }

        @Override
        public BufferedSource source() {
            // A new Buffer is created on each call, so the body can be read any number of times,
            // each time from the start.
            return new Buffer().write(bytes);
        }
    }
}
