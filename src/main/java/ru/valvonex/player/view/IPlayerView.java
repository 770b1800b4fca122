package ru.valvonex.player.view;

/**
 * The player's view as a PlayerControllerDelegate addresses it; the delegate callbacks name its mode.
 */
public interface IPlayerView {

    enum ViewMode {
    }
}
