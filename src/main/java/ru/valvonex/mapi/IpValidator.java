/*
 * Synchronously checks the client against the who-am-I request through a retrier and returns a
 * Pair holding either the WhoAmI result or the retrier's error container.
 */
package ru.valvonex.mapi;

import androidx.annotation.NonNull;
import androidx.core.util.Pair;

import ru.valvonex.models.WhoAmI;
import ru.valvonex.tools.retrier.Retrier;

public class IpValidator {

    public static class InvalidIpException extends Exception {
    }

    private static RequestRetrier<WhoAmI> buildRequestRetrier(final int baseAppVersion,
                                                              final String vendorId) {
        return new RequestRetrier<WhoAmI>() {
            @Override
            public WhoAmI doTrying(@NonNull final MapiErrorContainer container) throws Exception {
                final WhoAmI checkValidIp = Requester.checkWhoAmI(baseAppVersion, vendorId, container);
                // A region-unavailable error stops any further attempts and returns null, which
                // validateSync turns into an error pair.
                if (container.getErrorCode() == RequestRetrier.MapiError.APP_UNAVAILABLE_FOR_THIS_REGION) {
                    stopTrying();
                    return null;
                }
                return checkValidIp;
            }
        };
    }

    public static Pair validateSync(final int baseAppVersion, final String vendorId) {

        final Retrier<WhoAmI> retrier = buildRequestRetrier(baseAppVersion, vendorId);
        final WhoAmI whoAmI = retrier.start();

        // On success, first holds the result and second is null. When no result came back, first
        // is null and second holds the retrier's error container.
        return (whoAmI != null) ?
                new Pair<>(whoAmI, null) :
                new Pair<>(null, retrier.getErrorContainer());

    }
}
