package ru.drateza.drateza_player.listeners.ad

import com.google.ads.interactivemedia.v3.api.AdEvent

/** True when this event ends the last ad of its pod (the whole ad break is over). */
fun AdEvent.isCompletedAds(): Boolean {
    val podInfo = ad?.adPodInfo ?: return true
    return podInfo.adPosition >= podInfo.totalAds
}
