/*
 * Enumerates three Bluetooth connection states, including a separate INITIAL value.
 */
package ru.telvolin.music.bluetooth.receivers

enum class BluetoothState {
    INITIAL, CONNECTED, DISCONNECTED
}
