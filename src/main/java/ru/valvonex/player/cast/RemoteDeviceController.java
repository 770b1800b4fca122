package ru.valvonex.player.cast;

/** The connection to a remote (cast) playback device. */
public interface RemoteDeviceController {

    /** Playback events of the remote device, taken by the playback flow. */
    interface OnDeviceEventsListener {
    }

    /** Whether a remote device is connected and ready to play. */
    boolean hasConnectedDevice();

    /** Whether a connection to a remote device exists or is being made. */
    boolean hasConnection();

    /** The connected device, null when none is. */
    RemoteDevice getConnectedDevice();

    void setCastReceiverListener(ReceiverListener listener);
}
