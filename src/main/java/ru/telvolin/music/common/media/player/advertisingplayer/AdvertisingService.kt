/*
 * Decides from accumulated listening time when an advertisement is due, and launches it through an
 * attached AdPlayer.
 */
package ru.telvolin.music.common.media.player.advertisingplayer

interface AdvertisingService {
    fun setPlayer(advertisingPlayer: AdPlayer)
    fun addPlayedTime(playedTime: Int)
    fun launchAdvertising()
    fun advertisingReady(): Boolean
    fun resetAds()
    fun playAfterFirstTrack()
    fun setPreparePlayState()
}
