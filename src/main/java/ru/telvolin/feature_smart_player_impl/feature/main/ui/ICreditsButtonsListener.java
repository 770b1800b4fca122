/*
 * A marker interface that declares no methods, so implementing it adds no obligations.
 */
package ru.telvolin.feature_smart_player_impl.feature.main.ui;

public interface ICreditsButtonsListener {
}
