/*
 * A failed result for a server request, built either from a text message or from an error
 * container; only the container form can report a server error.
 */
package ru.valvonex.mapi.result.error;

import androidx.annotation.NonNull;

import ru.valvonex.mapi.RequestRetrier;

public class ServerAnswerError<T> extends Error<T> {

    private final RequestRetrier.MapiErrorContainer mErrorContainer;

    public ServerAnswerError(String mes) {
        super("server request failed " + mes);
        mErrorContainer = null;
    }

    public ServerAnswerError(final RequestRetrier.MapiErrorContainer errorContainer) {
        super("server request failed");
        mErrorContainer = errorContainer;

    }

    public RequestRetrier.MapiErrorContainer getErrorContainer() {
        return mErrorContainer;
    }

    @Override
    public boolean hasServerError() {
        // False when built from a message, since the container is then null; otherwise the
        // container decides.
        return mErrorContainer != null && mErrorContainer.hasError();
    }

    @NonNull
    @Override
    public String toString() {
        return "ServerAnswerError{" +
                "mErrorContainer=" + mErrorContainer +
                '}';
    }
}
