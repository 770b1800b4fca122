package ru.valvonex.player.adapter;

/** Told the size of the decoded video. */
public interface OnVideoSizeUpdateListener {

    void onVideoSizeUpdate(int width, int height);
}
