package ru.valvonex.player.adapter.factory;

/** Tells which player is preferred for the media format it is registered for. */
public interface PreferredPlayerProvider {
    PreferredPlayer getPreferredPlayer();
}
