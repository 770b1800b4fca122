/*
 * Records an ad's type, client, position, URL and optional slot time. All five fields count in
 * equals and copy, though only adType is public.
 */
package ru.drateza.drateza_player.live_ads.live_client

import ru.drateza.drateza_player.live_ads.ads_clients.AdClientType
import ru.drateza.drateza_player.model.AdType
import ru.drateza.drateza_player.model.AdUrl

data class AdState(
    val adType: AdType,
    private val adClientType: AdClientType,
    private var position: Long,
    private var adUrl: AdUrl,
    private var adSlotRemainingTime: Int? = null,
)
