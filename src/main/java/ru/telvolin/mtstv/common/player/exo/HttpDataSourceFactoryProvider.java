package ru.telvolin.mtstv.common.player.exo;

/**
 * Declares no members, so implementing it requires no code.
 */
public interface HttpDataSourceFactoryProvider {
}
