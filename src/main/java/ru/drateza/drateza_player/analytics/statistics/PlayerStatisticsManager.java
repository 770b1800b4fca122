package ru.drateza.drateza_player.analytics.statistics;

/**
 * Declares no methods, so implementing it adds no obligations; it only marks a type.
 */
public interface PlayerStatisticsManager {
}
