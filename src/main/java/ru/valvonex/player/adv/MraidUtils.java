package ru.valvonex.player.adv;

import ru.valvonex.models.VersionInfo;
import ru.valvonex.player.cast.RemoteDeviceController;

/** When interactive (MRAID) ads may be asked for. */
public final class MraidUtils {

    private MraidUtils() {
    }

    /**
     * MRAID ads play in a web view over the local player, so not while a remote device plays the
     * content.
     */
    public static boolean needMraid(final VersionInfo versionInfo, final RemoteDeviceController remoteDeviceController) {
        return versionInfo != null && (remoteDeviceController == null || !remoteDeviceController.hasConnectedDevice());
    }
}
