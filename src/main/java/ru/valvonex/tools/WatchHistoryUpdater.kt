/*
 * Contract for passing the new watch time of one content id to whoever keeps watch history.
 */
package ru.valvonex.tools

interface WatchHistoryUpdater {

    data class ChangedData(
        val contentId: Int, val watchTime: Int
    )

    fun updateWatchHistory(changedData: ChangedData)

}
