/*
 * Turns row binds into shelf-shown events, one per shelf id for the life of this callback.
 */
package ru.telvolin.feature_mts_music_impl.vitrina.features

import android.view.View
import ru.telvolin.feature_mts_music_impl.vitrina.ui.MusicShelfVisibilityTrackingInfo
import ru.telvolin.feature_mts_music_impl.vitrina.ui.model.MusicShelfRow

/** Reports each shelf once, the first time its row is bound on screen. */
internal class RowsAdapterCallback(
    private val dispatch: (MusicListView.Event) -> Unit,
) : OnBindItemListener {
    /**
     * Never cleared, so a row rebound after scrolling, or a new row with an id already seen, sends
     * nothing.
     */
    private val shownShelves = HashSet<String>()

    override fun onBindItem(row: MusicShelfRow, position: Int, view: View) {
        // add returns false for an id already present; binding row "a" twice sends one event.
        if (shownShelves.add(row.id)) {
            dispatch(
                MusicListView.Event.OnMusicShelfShowed(
                    MusicShelfVisibilityTrackingInfo(row.id, row.title, row.type, position)
                )
            )
        }
    }
}
