/*
 * Exposes one shared AnalyticsSender instance through a static field and adds no members.
 */
package ru.drateza.drateza_player_api.analytics;

import ru.drateza.drateza_player_utils.analytics.AnalyticsSender;

public final class AnalyticsSenderFacade extends AnalyticsSender {
    public static final AnalyticsSenderFacade INSTANCE = new AnalyticsSenderFacade();
}
