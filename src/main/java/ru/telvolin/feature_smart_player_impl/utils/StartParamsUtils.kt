package ru.telvolin.feature_smart_player_impl.utils

import ru.telvolin.feature_smart_player_api.VodPlayerStartParams

/** The external id (gid) of what the player was started with; null when the params carry none. */
internal fun VodPlayerStartParams.getExternalId(): String? = when (this) {
    is VodPlayerStartParams.Ivi -> externalId
    is VodPlayerStartParams.VodHolder -> vod.externalId
    else -> null
}
