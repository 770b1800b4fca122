/*
 * Carries what DelegatingTrackDetailsStore reads; each create call builds a new store over this
 * holder.
 */
package ru.telvolin.feature_mts_music_impl.player.features.track_details

import com.arkivanov.mvikotlin.core.store.StoreFactory
import ru.telvolin.feature_mts_music_impl.domain.MusicPlaybackControl

internal class TrackDetailsStoreFactory(
    val storeFactory: StoreFactory,
    val playbackControl: MusicPlaybackControl,
) {
    fun create(): TrackDetailsStore = DelegatingTrackDetailsStore(this)
}
