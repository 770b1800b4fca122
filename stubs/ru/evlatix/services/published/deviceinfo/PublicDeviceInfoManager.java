// Stand-in for the vendor SDK's device-info manager interface
// (ru.evlatix.services.published.deviceinfo).
package ru.evlatix.services.published.deviceinfo;

import ru.evlatix.services.published.deviceinfo.entities.PublicDeviceInfoListener;

public interface PublicDeviceInfoManager {
    /** Version of the installed service, null when the device has none. */
    Integer getVersion();

    void registerDeviceInfoListener(PublicDeviceInfoListener listener);

    void unregisterDeviceInfoListener(PublicDeviceInfoListener listener);

    /** Stops listening to the service. */
    void release();
}
