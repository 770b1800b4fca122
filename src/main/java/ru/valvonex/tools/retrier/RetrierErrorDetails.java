package ru.valvonex.tools.retrier;

import ru.valvonex.mapi.RequestRetrier;

/**
 * How a retrier treats an exception of one attempt: a known error records ErrorCode, and
 * BreakIsNeeded stops further attempts.
 */
public class RetrierErrorDetails {
    public final boolean IsKnownError;
    public final RequestRetrier.MapiError ErrorCode;
    public final boolean BreakIsNeeded;

    public RetrierErrorDetails(boolean isKnownError, RequestRetrier.MapiError errorCode, boolean breakIsNeeded) {
        IsKnownError = isKnownError;
        ErrorCode = errorCode;
        BreakIsNeeded = breakIsNeeded;
    }
}
