/*
 * Unchecked exception built only through its two factories, one per failure kind; getResponse
 * tells them apart, being null for I/O failures.
 */
package ru.telvolin.music.network;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.IOException;

import retrofit2.Response;

/** A failed synchronous music service call: either the service's answer or the I/O failure that kept it away. */
public class RetrofitError extends RuntimeException {

    @Nullable
    private final Response<?> response;

    private RetrofitError(@NonNull String message, @Nullable Response<?> response, @Nullable Throwable cause) {
        super(message, cause);
        this.response = response;
    }

    @NonNull
    public static RetrofitError errorForResponse(@NonNull Response<?> response) {
        // A 404 answer with the message Not Found gives "404 Not Found".
        return new RetrofitError(response.code() + " " + response.message(), response, null);
    }

    @NonNull
    public static RetrofitError errorForIO(@NonNull IOException exception) {
        // A cause with no message gives the text "null".
        return new RetrofitError(String.valueOf(exception.getMessage()), null, exception);
    }

    @Nullable
    public Response<?> getResponse() {
        return response;
    }
}
