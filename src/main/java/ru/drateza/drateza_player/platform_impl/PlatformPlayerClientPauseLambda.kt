/*
 * Forwards player events to the client's statistics manager, choosing the event by a fixed
 * integer. Only case 5 passes the sound data; every other case ignores it.
 */
package ru.drateza.drateza_player.platform_impl

import ru.drateza.drateza_player.analytics.statistics.events.entity.SoundData
import ru.drateza.drateza_player.base.PlayableInfoAnalytics

// classId selects which statistics event is reported for the given playable info
class PlatformPlayerClientPauseLambda(
    private val client: PlatformPlayerClient,
    private val classId: Int
) : (PlayableInfoAnalytics, SoundData?) -> Unit {
    /**
     * When statisticsManager is null, the safe call skips the report with no error.
     */
    override fun invoke(info: PlayableInfoAnalytics, data: SoundData?) {
        when (classId) {
            0 -> client.statisticsManager?.onPlayerPause(info)
            1 -> client.statisticsManager?.onFinishingPlaying(info)
            2 -> client.statisticsManager?.onBufferingStart(info)
            3 -> client.statisticsManager?.onBufferingEnd(info)
            4 -> client.statisticsManager?.onContentEnded(info)
            5 -> client.statisticsManager?.onPlayerSoundChanged(info, data)
            // Case 6 reports the same finishing event as case 1, so the two ids cannot be told
            // apart in statistics.
            6 -> client.statisticsManager?.onFinishingPlaying(info)
            // Any id outside 0 to 7 falls through to the content-changed report, the same as case
            // 7.
            7 -> client.statisticsManager?.onContentChanged(info)
            else -> client.statisticsManager?.onContentChanged(info)
        }
    }
}
