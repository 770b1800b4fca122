/*
 * Defines what a music showcase list view renders and what it reports back: Model holds the user
 * status, stub and error flags and the shelf rows, while Event covers retry, login and navigation
 * actions, item clicks with their shelf context, and shelf and item visibility reports.
 */
package ru.telvolin.feature_mts_music_impl.vitrina.features

import android.os.Bundle
import ru.telvolin.feature.music.domain.model.MusicItem
import ru.telvolin.feature.music.domain.model.MusicItemContentType
import ru.telvolin.feature.music.domain.model.MusicShelf
import ru.telvolin.feature_mts_music_impl.vitrina.ui.MusicItemVisibilityTrackingInfo
import ru.telvolin.feature_mts_music_impl.vitrina.ui.MusicShelfVisibilityTrackingInfo
import ru.telvolin.feature_mts_music_impl.vitrina.ui.model.MusicShelfRow

interface MusicListView {

    /**
     * Only userStatus must be supplied; by default no stubs or error are shown and the row list is
     * empty.
     */
    data class Model(
        val userStatus: MusicListStore.State.UserStatus,
        val showStubs: Boolean = false,
        val unrecoverableError: Boolean = false,
        val musicShelfRows: List<MusicShelfRow> = emptyList()
    )

    /**
     * Being sealed, a when over Event can be exhaustive without an else branch.
     */
    sealed interface Event {

        object OnRetryAuthClicked : Event
        object OnLoginClicked : Event
        object OnOpenMainScreen : Event

        /**
         * The shelf's name may be null, unlike its id and type.
         */
        class OnMusicItemClicked(
            val musicItem: MusicItem,
            val position: Int,
            val shelfId: String,
            val shelfPosition: Int,
            val shelfName: String?,
            val shelfType: MusicShelf.Type,
            val payload: Bundle,
            val contentType: MusicItemContentType
        ) : Event

        class OnMusicShelfShowed(
            val shelfTrackingInfo: MusicShelfVisibilityTrackingInfo
        ) : Event

        //TODO если к моменту инициализации View какие-то FullyVisible уже стояли - они не должны посылаться
        class OnMusicItemShowTracked(
            val musicItemTrackingInfo: MusicItemVisibilityTrackingInfo
        ) : Event
    }


}
