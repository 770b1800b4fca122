package ru.valvonex.player.cast;

/** A remote (cast) device playback can be handed to. */
public class RemoteDevice {
    public final String id;
    public final String name;

    public RemoteDevice(String id, String name) {
        this.id = id;
        this.name = name;
    }

    @Override
    public String toString() {
        return "RemoteDevice{" + id + ", " + name + '}';
    }
}
