/*
 * Builds a generic store through the factory's storeFactory and forwards every TrackDetailsStore
 * member to it unchanged. The store takes no intents and publishes no labels. Its state changes
 * only when the executor dispatches DetailsReceived, and the reducer copies those four fields into
 * the current State while leaving any other fields as they were.
 */
package ru.telvolin.feature_mts_music_impl.player.features.track_details

import com.arkivanov.mvikotlin.core.store.Store
import com.arkivanov.mvikotlin.core.rx.Disposable
import com.arkivanov.mvikotlin.core.rx.Observer

internal class DelegatingTrackDetailsStore(
    trackDetailsStoreFactory: TrackDetailsStoreFactory,
) : TrackDetailsStore {

    /**
     * The executor is created through the lambda and bound to the factory's playbackControl, which
     * supplies all track updates.
     */
    private val delegate: Store<Nothing, TrackDetailsStore.State, Nothing> =
        trackDetailsStoreFactory.storeFactory.create(
            name = "TRACK_DETAILS_STORE_NAME",
            initialState = TrackDetailsStore.State(),
            executorFactory = { TrackDetailsExecutor(trackDetailsStoreFactory.playbackControl) },
            reducer = { msg: TrackDetailsStore.Msg ->
                when (msg) {
                    is TrackDetailsStore.Msg.DetailsReceived -> copy(
                        title = msg.title,
                        artist = msg.artist,
                        posterUrl = msg.posterUrl,
                        iconUrl = msg.iconUrl,
                    )
                }
            },
        )

    /**
     * The state is read from the delegate on each access rather than cached here, so it always
     * reflects the latest reduction.
     */
    override val state: TrackDetailsStore.State get() = delegate.state

    override val isDisposed: Boolean get() = delegate.isDisposed

    /**
     * Since the intent type is Nothing, this call can never actually receive a value.
     */
    override fun accept(intent: Nothing) = delegate.accept(intent)

    override fun labels(observer: Observer<Nothing>): Disposable = delegate.labels(observer)

    override fun states(observer: Observer<TrackDetailsStore.State>): Disposable = delegate.states(observer)

    override fun init() = delegate.init()

    override fun dispose() = delegate.dispose()
}
