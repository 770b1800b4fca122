/*
 * Inspects each OkHttp call for failures and reports them to analytics without changing the
 * outcome. Non-2xx responses are buffered, classified by status, reported, and for client errors
 * passed to the registered ClientErrorHandler listeners before being returned. Transport
 * exceptions are always rethrown, and are reported only when they are not expected connectivity
 * failures.
 */
package ru.telvolin.music.network.errorhandling;

import androidx.annotation.NonNull;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

import javax.net.ssl.SSLHandshakeException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import ru.telvolin.music.api.ApiUtils;
import ru.telvolin.music.instrumentation.AnalyticsInstrumentation;
import ru.telvolin.music.network.BufferedResponse;
import ru.telvolin.music.network.ClientErrorHandler;
import ru.telvolin.music.network.Http;

import timber.log.Timber;

public class YErrorHandler implements Interceptor {

    /**
     * Insertion-ordered, so handlers run in the order they were registered; registering the same
     * handler twice keeps one entry.
     */
    private final Set<ClientErrorHandler> mHandlers = new LinkedHashSet<>();
    private final AnalyticsInstrumentation mAnalyticsInstrumentation;

    public YErrorHandler(
            @NonNull final AnalyticsInstrumentation analyticsInstrumentation,
            @NonNull final ClientErrorHandler... handlers
    ) {
        this.mAnalyticsInstrumentation = analyticsInstrumentation;
        Collections.addAll(mHandlers, handlers);
    }

    public void addErrorHandler(@NonNull final ClientErrorHandler handler) {
        mHandlers.add(handler);
    }

    public void removeErrorHandler(@NonNull final ClientErrorHandler handler) {
        mHandlers.remove(handler);
    }

    @Override
    public Response intercept(@NonNull final Chain chain) throws IOException {
        final Request request = chain.request();

        try {
            final Response response = chain.proceed(request);
            // isSuccessful covers only 200–299, so both a 304 and a 404 go to
            // handleFailureResponse; an IOException thrown there is caught below like a transport
            // error.
            return !response.isSuccessful() ? handleFailureResponse(response) : response;
        } catch (final IOException e) {
            // Connectivity-level failures are expected and not reported
            if (!(e instanceof UnknownHostException ||
                  e instanceof SocketException ||
                  e instanceof InterruptedIOException ||
                  e instanceof SSLHandshakeException)) {
                // SocketTimeoutException extends InterruptedIOException and ConnectException
                // extends SocketException, so timeouts and refused connections are skipped; any
                // other IOException, such as a protocol error, is logged and reported here.
                Timber.e("Exception while calling %s %s", request.url(), e.toString());
                mAnalyticsInstrumentation.networkTransportFailed(e);
            }
            throw e;
        }
    }

    @NonNull
    private Response handleFailureResponse(@NonNull final Response response) throws IOException {
        final Response buffered = BufferedResponse.bufferedResponse(response);
        final String message = ApiUtils.responseToString(buffered);
        final int code = buffered.code();

        // A code that passes neither subtype check, such as a redirect, is returned with no
        // report.
        if (Http.Code.isServerErrorSubtype(code)) {
            mAnalyticsInstrumentation.networkBackendFailed(message);
        } else if (Http.Code.isClientErrorSubtype(code)) {
            mAnalyticsInstrumentation.networkClientFailed(message);
            final ClientErrorHandler.Error error;

            // Example within this branch: 401 maps to AUTH, 451 to LEGAL_REASONS, and 404 to
            // UNKNOWN; every handler gets the same value.
            if (401 == code) {
                error = ClientErrorHandler.Error.AUTH;
            } else if (451 == code) {
                error = ClientErrorHandler.Error.LEGAL_REASONS;
            } else {
                error = ClientErrorHandler.Error.UNKNOWN;
            }

            for (final ClientErrorHandler handler : mHandlers) {
                handler.onClientNetworkError(error);
            }
        }

        // The error response is returned rather than thrown, so callers still see its status code.
        return buffered;
    }
}
