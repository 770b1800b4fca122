/*
 * Empty abstract base for live ad listeners; it declares no members.
 */
package ru.drateza.drateza_player.listeners.ad;

public abstract class LiveAdListener {
}
