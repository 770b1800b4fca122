/*
 * Marks a player state worker under a manager type and adds no members of its own.
 */
package ru.drateza.drateza_player.base.state;

public interface PlayerStateManager extends PlayerStateWorker {
}
