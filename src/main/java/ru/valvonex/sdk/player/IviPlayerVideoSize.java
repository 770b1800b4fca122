package ru.valvonex.sdk.player;

/** Size of the playing video in pixels. */
public final class IviPlayerVideoSize {

    public final int width;
    public final int height;

    public IviPlayerVideoSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
