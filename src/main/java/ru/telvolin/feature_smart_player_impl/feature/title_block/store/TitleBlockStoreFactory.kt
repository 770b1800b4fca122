package ru.telvolin.feature_smart_player_impl.feature.title_block.store

import com.arkivanov.mvikotlin.core.store.Reducer
import com.arkivanov.mvikotlin.core.store.Store
import com.arkivanov.mvikotlin.core.store.StoreFactory
import com.arkivanov.mvikotlin.extensions.coroutines.CoroutineExecutor
import ru.telvolin.feature_smart_player_impl.feature.title_block.store.TitleBlockStore.Intent
import ru.telvolin.feature_smart_player_impl.feature.title_block.store.TitleBlockStore.State

class TitleBlockStoreFactory(private val storeFactory: StoreFactory) {

    /** Intents are their own messages: each one replaces the shown content. */
    fun create(): TitleBlockStore = object : TitleBlockStore,
        Store<Intent, State, Nothing> by storeFactory.create(
            name = "TitleBlockStore",
            initialState = State(),
            executorFactory = { TitleBlockExecutor() },
            reducer = TitleBlockReducer,
        ) {}

    private class TitleBlockExecutor : CoroutineExecutor<Intent, Nothing, State, Intent, Nothing>() {
        override fun executeIntent(intent: Intent) {
            dispatch(intent)
        }
    }

    private object TitleBlockReducer : Reducer<State, Intent> {
        override fun State.reduce(msg: Intent): State = when (msg) {
            is Intent.SetContent -> copy(title = msg.title, subtitle = msg.subtitle, ageRating = msg.ageRating)
        }
    }
}
