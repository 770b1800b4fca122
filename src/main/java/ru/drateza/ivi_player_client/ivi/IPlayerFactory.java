/*
 * Declares one factory method that creates an IviPlayer for an Activity. The method wires in a
 * listener, a remote adapter provider and a device controller.
 */
package ru.drateza.ivi_player_client.ivi;

import android.app.Activity;
import android.view.ViewGroup;

import ru.valvonex.player.adapter.RemotePlayerAdapterProvider;
import ru.valvonex.player.cast.RemoteDeviceController;
import ru.valvonex.sdk.player.IviPlayer;
import ru.valvonex.sdk.player.IviPlayerListener;

/**
 * Builds the embedded SDK's player inside the given container for the client.
 */
public interface IPlayerFactory {

    /**
     * Implementations receive the DRM flag, compatibility version, tag and remote controller type
     * as given, and return the built player.
     */
    IviPlayer createPlayer(Activity activity, ViewGroup container, int compatibilityVersion, boolean useDrm,
                           IviPlayerListener listener, RemotePlayerAdapterProvider playerAdapterProvider,
                           RemoteDeviceController remoteDeviceController, String tag, int remotePlayerControllerType);
}
