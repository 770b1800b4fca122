/*
 * Player state holding whether buffering is in progress; toString gives, for example,
 * "BufferingState true".
 */
package ru.drateza.drateza_player.mvi;

public final class BufferingState extends PlayerState {
    public final boolean isBuffering;

    public BufferingState(boolean isBuffering) {
        super();
        this.isBuffering = isBuffering;
    }

    @Override
    public final String toString() {
        return "BufferingState " + this.isBuffering;
    }
}
