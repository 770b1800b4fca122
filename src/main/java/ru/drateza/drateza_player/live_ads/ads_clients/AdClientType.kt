/*
 * Names the two ad client kinds that live ads can use.
 */
package ru.drateza.drateza_player.live_ads.ads_clients

enum class AdClientType {
    IMA_VAST,
    IMA_TVIS,
}
