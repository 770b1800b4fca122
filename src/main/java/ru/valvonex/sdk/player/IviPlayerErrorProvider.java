/*
 * Static converters from three internal error kinds to IviPlayerError; each one returns the shared
 * UNKNOWN_ERROR for null input, so the result is never null.
 */
package ru.valvonex.sdk.player;

import ru.valvonex.mapi.RequestRetrier;
import ru.valvonex.models.response.ErrorObject;
import ru.valvonex.player.error.PlayerError;

/** Turns the SDK's internal errors into {@link IviPlayerError}s. */
public final class IviPlayerErrorProvider {

    private IviPlayerErrorProvider() {
    }

    public static IviPlayerError from(RequestRetrier.MapiErrorContainer error) {
        if (error == null) return IviPlayerError.UNKNOWN_ERROR;
        final ErrorObject errorObject = error.getErrorObject();
        // The server's own code is used when there is one; without an ErrorObject the enum ordinal
        // is used instead, so reordering that enum changes the reported codes.
        final int code = errorObject != null ? errorObject.code : error.getErrorCode().ordinal();
        return new IviPlayerError(code, error.getMessage(), IviPlayerError.Source.MAPI);
    }

    public static IviPlayerError from(ErrorObject errorObject) {
        if (errorObject == null) return IviPlayerError.UNKNOWN_ERROR;
        return new IviPlayerError(errorObject.code, errorObject.message, IviPlayerError.Source.MAPI);
    }

    public static IviPlayerError from(PlayerError playerError) {
        if (playerError == null) return IviPlayerError.UNKNOWN_ERROR;
        // The source is PLAYER here, while the two converters above use MAPI.
        return new IviPlayerError(playerError.Id, playerError.toString(), IviPlayerError.Source.PLAYER);
    }
}
