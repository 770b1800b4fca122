/*
 * Builds the timeline store. The bootstrapper sends Initialize once, the executor turns the
 * playback flows into messages, and the reducer copies each message's value into the state.
 */
package ru.telvolin.feature_mts_music_impl.player.features.timeline

import com.arkivanov.mvikotlin.core.store.SimpleBootstrapper
import com.arkivanov.mvikotlin.core.store.Store
import com.arkivanov.mvikotlin.core.store.StoreFactory
import ru.telvolin.feature_mts_music_impl.domain.MusicPlaybackControl

internal class TimelineStoreFactory(
    private val storeFactory: StoreFactory,
    private val playbackControl: MusicPlaybackControl
) {

    /**
     * The anonymous object delegates every Store member to the created store and exposes it under
     * a type with no intents or labels. Each message replaces only its own field, so duration and
     * position update independently.
     */
    fun create(): Store<Nothing, TimelineStore.State, Nothing> =
        object : Store<Nothing, TimelineStore.State, Nothing> by storeFactory.create(
            name = "TIMELINE_STORE_NAME",
            initialState = TimelineStore.State(),
            bootstrapper = SimpleBootstrapper(TimelineStore.Action.Initialize),
            executorFactory = { TimelineExecutor(playbackControl) },
            reducer = { msg: TimelineStore.Msg ->
                when (msg) {
                    is TimelineStore.Msg.OnDurationUpdated -> copy(duration = msg.duration)
                    is TimelineStore.Msg.OnPositionUpdated -> copy(position = msg.position)
                }
            }
        ) {}
}
