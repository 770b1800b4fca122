// Stand-in for ExoPlayer 2's extension-okhttp OkHttpDataSource (the artifact is not served):
// an HttpDataSource that reads DataSpec ranges over an OkHttp Call.Factory.
package com.google.android.exoplayer2.ext.okhttp;

import android.net.Uri;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.upstream.BaseDataSource;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.HttpDataSource;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.CacheControl;
import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class OkHttpDataSource extends BaseDataSource implements HttpDataSource {

    private final Call.Factory callFactory;
    @Nullable private final String userAgent;
    @Nullable private final CacheControl cacheControl;
    @Nullable private final RequestProperties defaultRequestProperties;
    private final RequestProperties requestProperties = new RequestProperties();

    @Nullable private DataSpec dataSpec;
    @Nullable private Response response;
    @Nullable private InputStream responseByteStream;
    private boolean opened;
    private long bytesToRead;
    private long bytesRead;

    public OkHttpDataSource(Call.Factory callFactory, @Nullable String userAgent,
                            @Nullable CacheControl cacheControl,
                            @Nullable RequestProperties defaultRequestProperties) {
        super(true);
        this.callFactory = callFactory;
        this.userAgent = userAgent;
        this.cacheControl = cacheControl;
        this.defaultRequestProperties = defaultRequestProperties;
    }

    @Nullable
    @Override
    public Uri getUri() {
        return response == null ? null : Uri.parse(response.request().url().toString());
    }

    @Override
    public int getResponseCode() {
        return response == null ? -1 : response.code();
    }

    @Override
    public Map<String, List<String>> getResponseHeaders() {
        return response == null ? Collections.emptyMap() : response.headers().toMultimap();
    }

    @Override
    public void setRequestProperty(String name, String value) {
        requestProperties.set(name, value);
    }

    @Override
    public void clearRequestProperty(String name) {
        requestProperties.remove(name);
    }

    @Override
    public void clearAllRequestProperties() {
        requestProperties.clear();
    }

    @Override
    public long open(DataSpec dataSpec) throws HttpDataSourceException {
        this.dataSpec = dataSpec;
        bytesRead = 0;
        bytesToRead = 0;
        transferInitializing(dataSpec);
        final Request request = makeRequest(dataSpec);
        final Response response;
        try {
            // The call blocks in execute(); ExoPlayer's version enqueues it and waits on a future,
            // cancelling the call and throwing InterruptedIOException if the loading thread is
            // interrupted.
            response = callFactory.newCall(request).execute();
            this.response = response;
            responseByteStream = response.body().byteStream();
        } catch (IOException e) {
            throw HttpDataSourceException.createForIOException(e, dataSpec, HttpDataSourceException.TYPE_OPEN);
        }
        final int code = response.code();
        // A 416 answer always throws here; the ExoPlayer source instead opens with zero bytes when
        // the position equals the document size given in Content-Range, and otherwise gives
        // InvalidResponseCodeException a position-out-of-range cause.
        if (!response.isSuccessful()) {
            byte[] errorBody = new byte[0];
            try {
                errorBody = response.body().bytes();
            } catch (IOException ignored) {
            }
            final Map<String, List<String>> headers = response.headers().toMultimap();
            closeConnectionQuietly();
            throw new InvalidResponseCodeException(code, response.message(), null, headers, dataSpec, errorBody);
        }
        // A 200 answer to a range request starts at 0: skip to the requested position.
        final long bytesToSkip = code == 200 && dataSpec.position != 0 ? dataSpec.position : 0;
        final ResponseBody body = response.body();
        if (dataSpec.length != C.LENGTH_UNSET) {
            bytesToRead = dataSpec.length;
        } else {
            final long contentLength = body.contentLength();
            bytesToRead = contentLength != -1 ? contentLength - bytesToSkip : C.LENGTH_UNSET;
        }
        opened = true;
        transferStarted(dataSpec);
        try {
            skipFully(bytesToSkip, dataSpec);
        } catch (HttpDataSourceException e) {
            closeConnectionQuietly();
            throw e;
        }
        return bytesToRead;
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws HttpDataSourceException {
        if (length == 0) {
            return 0;
        }
        if (bytesToRead != C.LENGTH_UNSET) {
            final long remaining = bytesToRead - bytesRead;
            if (remaining == 0) {
                return C.RESULT_END_OF_INPUT;
            }
            length = (int) Math.min(length, remaining);
        }
        final int read;
        try {
            read = responseByteStream.read(buffer, offset, length);
        } catch (IOException e) {
            throw HttpDataSourceException.createForIOException(e, dataSpec, HttpDataSourceException.TYPE_READ);
        }
        if (read == -1) {
            return C.RESULT_END_OF_INPUT;
        }
        bytesRead += read;
        bytesTransferred(read);
        return read;
    }

    @Override
    public void close() {
        if (opened) {
            opened = false;
            transferEnded();
            closeConnectionQuietly();
        }
    }

    private Request makeRequest(DataSpec dataSpec) {
        // A URL that OkHttp cannot parse makes Request.Builder throw IllegalArgumentException
        // here; the library checks HttpUrl.parse first and throws an HttpDataSourceException
        // instead.
        final Request.Builder builder = new Request.Builder().url(dataSpec.uri.toString());
        if (cacheControl != null) {
            builder.cacheControl(cacheControl);
        }
        final Map<String, String> headers = new HashMap<>();
        if (defaultRequestProperties != null) {
            headers.putAll(defaultRequestProperties.getSnapshot());
        }
        headers.putAll(requestProperties.getSnapshot());
        headers.putAll(dataSpec.httpRequestHeaders);
        for (Map.Entry<String, String> header : headers.entrySet()) {
            builder.header(header.getKey(), header.getValue());
        }
        if (dataSpec.position != 0 || dataSpec.length != C.LENGTH_UNSET) {
            String range = "bytes=" + dataSpec.position + "-";
            if (dataSpec.length != C.LENGTH_UNSET) {
                range += dataSpec.position + dataSpec.length - 1;
            }
            builder.header("Range", range);
        }
        if (userAgent != null) {
            builder.header("User-Agent", userAgent);
        }
        if (!dataSpec.isFlagSet(DataSpec.FLAG_ALLOW_GZIP)) {
            builder.header("Accept-Encoding", "identity");
        }
        RequestBody body = null;
        if (dataSpec.httpBody != null) {
            body = RequestBody.create(dataSpec.httpBody, (MediaType) null);
        } else if (dataSpec.httpMethod == DataSpec.HTTP_METHOD_POST) {
            body = RequestBody.create(new byte[0], (MediaType) null);
        }
        builder.method(dataSpec.getHttpMethodString(), body);
        return builder.build();
    }

    private void skipFully(long bytesToSkip, DataSpec dataSpec) throws HttpDataSourceException {
        final byte[] skipBuffer = new byte[4096];
        try {
            // No interrupt check runs between chunks, unlike the library's skip loop, which throws
            // InterruptedIOException once the thread is interrupted.
            while (bytesToSkip > 0) {
                final int read = responseByteStream.read(skipBuffer, 0, (int) Math.min(bytesToSkip, skipBuffer.length));
                if (read == -1) {
                    throw new HttpDataSourceException(dataSpec,
                            PlaybackException.ERROR_CODE_IO_READ_POSITION_OUT_OF_RANGE, HttpDataSourceException.TYPE_OPEN);
                }
                bytesToSkip -= read;
                bytesTransferred(read);
            }
        } catch (IOException e) {
            throw HttpDataSourceException.createForIOException(e, dataSpec, HttpDataSourceException.TYPE_OPEN);
        }
    }

    private void closeConnectionQuietly() {
        if (response != null) {
            response.close();
            response = null;
        }
        responseByteStream = null;
    }
}
