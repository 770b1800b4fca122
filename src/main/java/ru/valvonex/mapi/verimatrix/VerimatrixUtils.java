/*
 * Static accessors for a device id and a stored token, both read from a provider that must be
 * assigned to the public static field first; without it, or on failure, they call Assert.fail and
 * return a fixed placeholder.
 */
package ru.valvonex.mapi.verimatrix;

import ru.valvonex.client.appcore.entity.DeviceIdProvider;
import ru.valvonex.utils.Assert;

@Deprecated
public class VerimatrixUtils {
    @Deprecated
    public static String getStoredDeviceId() {
        if (sDeviceIdProvider != null) {
            return sDeviceIdProvider.getStoredVerimatrixToken();
        }
        Assert.fail("not initialized!");
        return CONST_UNINITIALIZED;
    }

    @Deprecated
    public static String getDeviceId() {
        if (sDeviceIdProvider != null) {
            try {
                // Blocks the calling thread until the provider's stream emits its first id.
                return sDeviceIdProvider.getDeviceId().blockingFirst();
            } catch (Exception e) {
                Assert.fail(e);
                return CONST_UNINITIALIZED;
            }
        }
        Assert.fail("not initialized!");
        return CONST_UNINITIALIZED;
    }

    private static final String CONST_UNINITIALIZED = "uninitialized";

    public static DeviceIdProvider sDeviceIdProvider;
}
