/*
 * An observer that reads the value according to classId: 0 expects a play list and stores it on
 * the client before notifying it, 1 expects a Boolean playing flag, and any other id expects a
 * subtitle track for analytics. A null value fails the cast.
 */
package ru.drateza.drateza_player.platform_impl

import androidx.lifecycle.Observer
import ru.drateza.drateza_player.base.MediaLanguageTrack
import ru.drateza.drateza_player.base.PlayList

class PlatformPlayerClientLambda1(
    private val client: PlatformPlayerClient,
    private val classId: Int
) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        when (classId) {
            0 -> {
                val list = value as PlayList
                client.currentPlayList = list
                client.onPlayListChanged(list)
            }
            1 -> {
                value as Boolean
                client.executeAnalyticEvent { listener ->
                    listener.onIsPlayerPlayingChanged(value)
                }
            }
            else -> {
                val track = value as MediaLanguageTrack
                client.executeAnalyticEvent { listener ->
                    listener.onSubtitlesTrackChanged(track)
                }
            }
        }
    }
}
