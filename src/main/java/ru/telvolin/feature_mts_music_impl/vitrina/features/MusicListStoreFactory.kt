/*
 * Keeps the vitrina store's inputs and its reducer for MusicListStoreDelegate. The reducer copies
 * the state and changes only the fields that the message carries.
 */
package ru.telvolin.feature_mts_music_impl.vitrina.features

import com.arkivanov.mvikotlin.core.store.Reducer
import com.arkivanov.mvikotlin.core.store.StoreFactory

/** Holds what the vitrina store is built from; the executor is made when the store starts. */
internal class MusicListStoreFactory(
    val storeFactory: StoreFactory,
    val musicListExecutor: Lazy<MusicListExecutor>,
) {
    val musicListReducer = Reducer<MusicListStore.State, MusicListStore.Msg> { msg ->
        when (msg) {
            is MusicListStore.Msg.OnDataLoaded -> copy(shelves = msg.shelves, shelvesOwnerId = msg.shelvesOwnerId)
            // Shelves and profile stay as they were; only the user status turns to AuthError.
            MusicListStore.Msg.AuthorizationError -> copy(userStatus = MusicListStore.State.UserStatus.AuthError)
            is MusicListStore.Msg.OnUserStatusReceived -> copy(userStatus = msg.status)
            is MusicListStore.Msg.OnStubsShowChanged -> copy(showStubs = msg.show)
            is MusicListStore.Msg.OnProfileChanged -> copy(currentProfile = msg.profile)
        }
    }

    /**
     * Each call gives a new store over the same Lazy executor holder.
     */
    fun create(): MusicListStore = MusicListStoreDelegate(this)
}
