/*
 * Builds one track details store from the store factory and playback control, and pairs it with
 * the main dispatcher.
 */
package ru.telvolin.feature_mts_music_impl.player.features.track_details

import com.arkivanov.mvikotlin.core.store.StoreFactory
import kotlin.coroutines.CoroutineContext
import ru.telvolin.feature_mts_music_impl.domain.MusicPlaybackControl
import ru.elsavo.common_api.DispatcherMain

/** Owns the track details store; the screen binds it in [coroutineContext]. */
internal class TrackDetailsController(
    storeFactory: StoreFactory,
    dispatcher: DispatcherMain,
    playbackControl: MusicPlaybackControl,
) {
    val coroutineContext: CoroutineContext = dispatcher

    /**
     * Created eagerly, so the store exists as soon as the controller does.
     */
    val store: TrackDetailsStore = TrackDetailsStoreFactory(storeFactory, playbackControl).create()
}
