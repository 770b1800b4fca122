/*
 * Builds the store by delegating to storeFactory, starting from an empty State. The bootstrapper
 * immediately sends Initialize with the given content. The executor comes from
 * factory.musicPlayerExecutor's value, and MusicPlayerReducer applies the messages.
 */
package ru.telvolin.feature_mts_music_impl.player.features.main

import com.arkivanov.mvikotlin.core.store.SimpleBootstrapper
import com.arkivanov.mvikotlin.core.store.Store

import ru.telvolin.feature.music.api.MusicContent

internal class MusicPlayerStoreWrapper(
    factory: MusicPlayerStoreFactory,
    content: MusicContent,
) : Store<MusicPlayerStore.Intent, MusicPlayerStore.State, MusicPlayerStore.Label> by factory.storeFactory.create(
    name = "MusicPlayerStore",
    initialState = MusicPlayerStore.State(),
    bootstrapper = SimpleBootstrapper(MusicPlayerStore.Action.Initialize(content)),
    executorFactory = factory.musicPlayerExecutor::value,
    reducer = MusicPlayerReducer(),
)
