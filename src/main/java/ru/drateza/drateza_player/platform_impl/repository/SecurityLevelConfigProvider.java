package ru.drateza.drateza_player.platform_impl.repository;

/**
 * Declares no members, so implementing it adds no obligations.
 */
public interface SecurityLevelConfigProvider {}
