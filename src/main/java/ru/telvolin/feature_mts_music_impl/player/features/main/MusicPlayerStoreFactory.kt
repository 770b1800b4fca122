package ru.telvolin.feature_mts_music_impl.player.features.main

import com.arkivanov.mvikotlin.core.store.StoreFactory
import ru.telvolin.feature.music.api.MusicContent

/** Holds what the player's main store is built from; the executor is made when the store starts. */
internal class MusicPlayerStoreFactory(
    val storeFactory: StoreFactory,
    val musicPlayerExecutor: Lazy<MusicPlayerExecutor>,
) {
    fun create(content: MusicContent): MusicPlayerStoreWrapper = MusicPlayerStoreWrapper(this, content)
}
