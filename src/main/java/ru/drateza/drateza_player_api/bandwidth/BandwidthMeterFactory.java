package ru.drateza.drateza_player_api.bandwidth;

/**
 * Declares no members, so implementing it adds no obligations.
 */
public interface BandwidthMeterFactory {}
