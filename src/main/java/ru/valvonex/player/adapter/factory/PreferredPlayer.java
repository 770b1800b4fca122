package ru.valvonex.player.adapter.factory;

/** The player preferred for a media format; DEFAULT leaves the choice to the player settings. */
public enum PreferredPlayer {
    DEFAULT,
    STANDARD_PLAYER,
    EXO_PLAYER
}
