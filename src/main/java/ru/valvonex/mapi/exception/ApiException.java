/*
 * Exception for an API failure, carrying a message, an optional MapiError code, and the Controls
 * and ErrorObject taken from the server's error container. throwIfAnswerError turns a
 * ServerAnswerError answer into one of these. The static getErrorCode lets callers read the code
 * from any Throwable.
 */
package ru.valvonex.mapi.exception;

import ru.valvonex.mapi.RequestRetrier;
import ru.valvonex.mapi.RequestRetrier.MapiError;
import ru.valvonex.mapi.result.error.ServerAnswerError;
import ru.valvonex.models.Controls;
import ru.valvonex.models.response.ErrorObject;

public class ApiException extends Exception {
    private MapiError mErrorCode;
    private Controls mControls;
    private ErrorObject mErrorObject;

    public MapiError getErrorCode() {
        return mErrorCode;
    }

    /**
     * Leaves the error code, the controls and the error object null.
     */
    public ApiException(String detailMessage) {
        super(detailMessage);
    }

    /**
     * Prefers the user-facing message when the container has one, and falls back to its technical
     * message otherwise.
     */
    public ApiException(RequestRetrier.MapiErrorContainer mapiErrorContainer) {
        this(mapiErrorContainer.hasUserMessage() ? mapiErrorContainer.getUserMessage() : mapiErrorContainer.getMessage(), mapiErrorContainer.getErrorCode());
        mControls = mapiErrorContainer.getControls();
        mErrorObject = mapiErrorContainer.getErrorObject();
    }

    public ApiException(String detailMessage, MapiError errorCode) {
        super(detailMessage);
        mErrorCode = errorCode;
    }

    /**
     * Returns null for anything that is not an ApiException, null included.
     */
    public static MapiError getErrorCode(Throwable throwable) {
        return throwable instanceof ApiException ?
                ((ApiException) throwable).getErrorCode() : null;
    }

    /**
     * Any other answer type, null included, passes without effect. An error without a container
     * yields an exception with only its message and a null code.
     */
    public static <T> void throwIfAnswerError(T answer) throws ApiException {
        if (answer instanceof ServerAnswerError) {
            ServerAnswerError error = (ServerAnswerError) answer;
            final RequestRetrier.MapiErrorContainer mapiErrorContainer = error.getErrorContainer();
            if (mapiErrorContainer != null) {
                throw new ApiException(mapiErrorContainer);
            } else {
                throw new ApiException(error.getMes());
            }
        }
    }

    public Controls getControls() {
        return mControls;
    }

    public ErrorObject getErrorObject() {
        return mErrorObject;
    }

    public void setControls(Controls controls) {
        mControls = controls;
    }

    @Override
    public String toString() {
        return "ApiException{" +
                "message=" + getMessage() +
                ", mErrorCode=" + mErrorCode +
                ", mErrorObject=" + mErrorObject +
                '}';
    }
}
