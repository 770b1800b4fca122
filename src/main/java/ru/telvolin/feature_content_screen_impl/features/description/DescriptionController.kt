package ru.telvolin.feature_content_screen_impl.features.description

import com.arkivanov.essenty.lifecycle.Lifecycle
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import org.koin.core.scope.Scope
import kotlin.coroutines.CoroutineContext

internal class DescriptionController(
    lifecycle: Lifecycle,
    val data: Flow<DescriptionData>,
    val coroutineContext: CoroutineContext,
    koinScope: Scope
) {

    /**
     * Resolved lazily from the Koin scope; if nothing used it before destroy, dispose() resolves
     * it first.
     */
    private val store: DescriptionStoreInstance by lazy {
        koinScope.get()
    }

    /**
     * No replay or buffer: emit suspends until subscribers take the value, and with none
     * subscribed the value is lost.
     */
    internal val _showFullDescriptionFlow = MutableSharedFlow<Unit>()
    val showFullDescriptionFlow = _showFullDescriptionFlow.asSharedFlow()

    init {
        lifecycle.subscribe(object : Lifecycle.Callbacks {
            override fun onCreate() {}
            override fun onStart() {}
            override fun onResume() {}
            override fun onPause() {}
            override fun onStop() {}
            override fun onDestroy() {
                store.dispose()
            }
        })
    }
}
