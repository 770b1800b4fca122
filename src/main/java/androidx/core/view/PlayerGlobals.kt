package androidx.core.view

import ru.drateza.drateza_player_utils.analytics.PlayerAnalyticsSender
import ru.drateza.drateza_player_utils.remoteConfigs.PlayerRemoteConfigGetter

/** Set once by the application at start; the player engine reads analytics and remote configs through these. */
lateinit var playerAnalyticsProvider: () -> PlayerAnalyticsSender

lateinit var playerRemoteConfigGetter: () -> PlayerRemoteConfigGetter
