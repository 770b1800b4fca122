package ru.valvonex.player.adapter;

/** How the video frame is placed in its surface: no gravity keeps the surface's own layout. */
public enum VideoGravity {
    NO_GRAVITY,
    CENTER,
    TOP,
    BOTTOM
}
