/*
 * Builds the timeline store with MVIKotlin's StoreFactory, starting from a default TimelineState.
 * A SimpleBootstrapper dispatches StartProgressFetching once when the store starts, so progress
 * fetching begins without any intent from the view. Messages go to the top-level reduce function.
 */
package ru.telvolin.feature_smart_player_impl.di

import com.arkivanov.mvikotlin.core.store.SimpleBootstrapper
import com.arkivanov.mvikotlin.core.store.Store
import com.arkivanov.mvikotlin.core.store.StoreFactory
import ru.telvolin.feature_smart_player_impl.feature.timeline.store.TimelineAction
import ru.telvolin.feature_smart_player_impl.feature.timeline.store.TimelineExecutor
import ru.telvolin.feature_smart_player_impl.feature.timeline.store.TimelineIntent
import ru.telvolin.feature_smart_player_impl.feature.timeline.store.TimelineLabel
import ru.telvolin.feature_smart_player_impl.feature.timeline.store.TimelineState
import ru.telvolin.feature_smart_player_impl.feature.timeline.store.reduce

/** The timeline (progress and seeking) of one player screen. */
internal interface TimelineModule {
    /**
     * The plain Store type is exposed, so callers work with TimelineIntent, TimelineState and
     * TimelineLabel directly.
     */
    val timelineStore: Store<TimelineIntent, TimelineState, TimelineLabel>
}

/** The store is created on first use, at most once. */
internal fun TimelineModule(storeFactory: StoreFactory): TimelineModule = object : TimelineModule {
    // Kotlin's default lazy is synchronized, so concurrent first reads still build a single store.
    override val timelineStore by lazy {
        // The executor factory returns a new TimelineExecutor each time the factory asks for one,
        // so executor state is never shared between stores.
        storeFactory.create(
            name = "TimelineStore",
            initialState = TimelineState(),
            bootstrapper = SimpleBootstrapper(TimelineAction.StartProgressFetching),
            executorFactory = { TimelineExecutor() },
            reducer = { msg -> reduce(msg) },
        )
    }
}
