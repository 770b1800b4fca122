package androidx.core.view

import ru.drateza.drateza_player_utils.analytics.PlayerAnalyticsSender
import ru.drateza.drateza_player_utils.remoteConfigs.PlayerRemoteConfigGetter

/** Gives the player library its analytics sender; set by the application at start-up. */
lateinit var playerAnalyticsProvider: () -> PlayerAnalyticsSender

/** Gives the player library its remote config getter; set by the application at start-up. */
lateinit var playerRemoteConfigGetter: () -> PlayerRemoteConfigGetter
