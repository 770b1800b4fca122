/*
 * Player state holding whether playback is running; toString gives, for example, "PlayingState
 * true".
 */
package ru.drateza.drateza_player.mvi;

public final class PlayingState extends PlayerState {
    public final boolean isPlaying;

    public PlayingState(boolean isPlaying) {
        super();
        this.isPlaying = isPlaying;
    }

    @Override
    public final String toString() {
        return "PlayingState " + this.isPlaying;
    }
}
