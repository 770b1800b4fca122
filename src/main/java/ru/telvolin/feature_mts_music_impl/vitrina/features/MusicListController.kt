package ru.telvolin.feature_mts_music_impl.vitrina.features

import com.arkivanov.essenty.lifecycle.Lifecycle
import com.arkivanov.essenty.lifecycle.subscribe
import com.arkivanov.mvikotlin.main.store.DefaultStoreFactory
import kotlinx.coroutines.CoroutineDispatcher

class MusicListController(
    lifecycle: Lifecycle,
    musicListExecutor: Lazy<MusicListExecutor>,
    private val dispatcherMain: CoroutineDispatcher,
    private val intentMapper: IntentMapper,
    private val modelMapper: ModelMapper,
) {

    /**
     * The store is created at construction. The executor arrives as Lazy and is forced by onStart
     * at the latest.
     */
    private val store = MusicListStoreFactory(DefaultStoreFactory(), musicListExecutor).create()

    init {
        // onStart can fire on every lifecycle start. The store is disposed once, on destroy.
        lifecycle.subscribe(
            onStart = { musicListExecutor.value.onStart() },
            onDestroy = { store.dispose() },
        )
    }
}
