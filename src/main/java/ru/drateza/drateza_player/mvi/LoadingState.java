/*
 * Player state holding whether loading is in progress; toString gives, for example, "LoadingState
 * false".
 */
package ru.drateza.drateza_player.mvi;

public final class LoadingState extends PlayerState {
    public final boolean isLoading;

    public LoadingState(boolean isLoading) {
        super();
        this.isLoading = isLoading;
    }

    @Override
    public final String toString() {
        return "LoadingState " + this.isLoading;
    }
}
