package ru.drateza.drateza_player.base;

/**
 * Commands sent to the player. currentPosition returns a boxed Long, which the type allows to be
 * null.
 */
public interface PlayerListener{
    void pause();
    void seekToPosition(long positionMs, boolean setPlay);

    Long currentPosition();

    void playFromStart();

    void play();

    void fetchProgress();

    void onZoom(boolean isZoomIn);
}
