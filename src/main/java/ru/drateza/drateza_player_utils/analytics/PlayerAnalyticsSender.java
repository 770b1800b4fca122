package ru.drateza.drateza_player_utils.analytics;

/**
 * Declares no members, so implementing it adds no obligations.
 */
public interface PlayerAnalyticsSender {}
