package ru.telvolin.feature_content_screen_impl.features.series

import com.arkivanov.essenty.lifecycle.Lifecycle
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import org.koin.core.scope.Scope
import kotlin.LazyThreadSafetyMode
import kotlin.coroutines.CoroutineContext

internal class SeriesDetailsController(
    lifecycle: Lifecycle,
    private val data: Flow<SeriesData>,
    private val coroutineContext: CoroutineContext,
    koinScope: Scope,
) {

    /**
     * Resolved from the Koin scope on first access; synchronized so concurrent first reads share
     * one instance.
     */
    val store: SeriesDetailsStoreDelegate by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        koinScope.get()
    }

    init {
        lifecycle.subscribe(object : Lifecycle.Callbacks {
            override fun onDestroy() {
                // If nothing read store before, this first read creates it only to dispose it.
                store.dispose()
            }
        })
    }

    /**
     * No replay or buffer: emit suspends until all current subscribers take the value; with none,
     * it is dropped.
     */
    internal val _seriesLaunchFlow = MutableSharedFlow<SeriesLaunchData>()
    val seriesLaunchFlow = _seriesLaunchFlow.asSharedFlow()
}
