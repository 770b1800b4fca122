package ru.drateza.ivi_player_client.ivi;

/**
 * Declares no methods, so implementing it adds no obligations.
 */
public interface IPlayerFactory {

}
