/*
 * Creates ExoPlayer instances and tracks each one in an insertion-ordered map so the number of
 * live players can be watched. On every creation, players flagged as released are pruned first,
 * then the new player is recorded. If the live count reaches a threshold from remote config, an
 * analytics event lists all tracked keys. One shared instance is kept in the companion.
 */
package ru.drateza.drateza_player_api.impl.exo

import android.content.Context
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.RenderersFactory
import androidx.media3.exoplayer.upstream.BandwidthMeter
import ru.drateza.drateza_player_api.analytics.AnalyticsSenderFacade
import ru.drateza.drateza_player_api.analytics.exo_player_provider.ExoPlayerWrongAmountEvent
import ru.drateza.drateza_player_api.remoteConfigs.RemoteConfigsFacade
import ru.drateza.drateza_player_utils.analytics.AnalyticsSender

class ExoPlayerProviderImpl {
    /**
     * Guarded by its own monitor in getExoPlayer; keys take the form tag#index#identityHash.
     */
    private val exoPlayerMap = LinkedHashMap<String, ExoPlayer>()
    private val exoPlayerRemoteConfigGetter = RemoteConfigsFacade.INSTANCE
    private val exoPlayerProviderEventSender = AnalyticsSenderFacade.INSTANCE

    companion object {
        var INSTANCE: ExoPlayerProviderImpl? = null
    }

    /**
     * Builds a player and keeps it under [playerTagForLogger] (with a count, so several players of
     * one place are told apart); released players are dropped first, and too many live players are
     * reported.
     */
    @androidx.annotation.OptIn(androidx.media3.common.util.UnstableApi::class)
    fun getExoPlayer(
        playerTagForLogger: String,
        context: Context,
        renderersFactory: RenderersFactory,
        customBandwidthMeter: BandwidthMeter? = null,
    ): ExoPlayer {
        // The player is built outside the lock, so only the map bookkeeping is serialized.
        val player = ExoPlayer.Builder(context, renderersFactory).apply {
            customBandwidthMeter?.let { setBandwidthMeter(it) }
        }.build()
        synchronized(exoPlayerMap) {
            // Both helpers rely on the map's lock, and here they run while getExoPlayer holds it.
            removeReleasedExoPlayers()
            // The index is the map size after pruning, so it can repeat. For example, with A#0 and
            // A#1 tracked and A#0 released, the next key is A#1 again, and only the identity hash
            // tells the two apart.
            exoPlayerMap["$playerTagForLogger#${exoPlayerMap.size}#${System.identityHashCode(player)}"] = player
            checkActiveExoIfMoreThanEnableSendEvent()
        }
        return player
    }

    fun checkActiveExoIfMoreThanEnableSendEvent() {
        // If the config value is not an integer, the function returns without sending. With a
        // threshold of 3, the event fires at the third tracked player and at every creation after
        // that.
        if (exoPlayerMap.values.size >= exoPlayerRemoteConfigGetter.getConfig("player_core_amount_observation_exo_player_provider")
                .toIntOrNull() ?: return
        ) AnalyticsSender.sendEvent(
            ExoPlayerWrongAmountEvent(
                callPlace = exoPlayerMap.keys.toList(),
            )
        )
    }

    // Drops players whose internal "playerReleased" flag is set, read via reflection
    fun removeReleasedExoPlayers() {
        val releasedPlayersList = mutableListOf<String>().apply {
            exoPlayerMap.forEach { curElement ->
                curElement.value::class.java.getDeclaredField("playerReleased").apply {
                    // getDeclaredField looks only at the runtime class itself and throws
                    // NoSuchFieldException if that class has no such field.
                    isAccessible = true
                    if (this.get(curElement.value) as Boolean) {
                        add(curElement.key)
                    }
                }
            }
        }
        // Keys are collected first and removed afterwards, because removing entries during forEach
        // over a LinkedHashMap would throw ConcurrentModificationException.
        releasedPlayersList.forEach {
            exoPlayerMap.remove(it)
        }
    }
}
