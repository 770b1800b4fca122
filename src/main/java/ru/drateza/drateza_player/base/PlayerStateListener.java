package ru.drateza.drateza_player.base;

/**
 * An empty interface with no methods, so implementing it adds no obligations.
 */
public interface PlayerStateListener {
}
