/*
 * Holds the single shared AnalyticsSender instance, exposed as INSTANCE for callers.
 */
package ru.drateza.drateza_player.analytics;

import ru.drateza.drateza_player_utils.analytics.AnalyticsSender;

public final class AnalyticsSenderFacade extends AnalyticsSender {
  public static final AnalyticsSenderFacade INSTANCE = new AnalyticsSenderFacade();
}
