/*
 * Declares no members, so implementing it only gives a class this type.
 */
package ru.telvolin.mtstv.common.player.exo;

public interface UserAgentProvider {
}
