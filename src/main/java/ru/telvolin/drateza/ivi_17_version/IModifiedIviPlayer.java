/*
 * Marker subtype of IviPlayer that declares no members of its own.
 */
package ru.telvolin.drateza.ivi_17_version;

import ru.valvonex.sdk.player.IviPlayer;

public interface IModifiedIviPlayer extends IviPlayer {}
