/*
 * Wires the description block into an MVIKotlin store. Intents run in a coroutine executor on the
 * main dispatcher, which either dispatches a message for the reducer to fold into state, or
 * publishes a label for the screen to act on. The only state change is storing loaded data. Clicks
 * produce labels, and the visibility intents do nothing. DescriptionStoreInstance exposes the
 * created store under its own type.
 */
package ru.telvolin.feature_content_screen_impl.features.description

import com.arkivanov.mvikotlin.core.store.Store
import com.arkivanov.mvikotlin.core.store.StoreFactory
import com.arkivanov.mvikotlin.extensions.coroutines.CoroutineExecutor
import kotlinx.coroutines.CoroutineDispatcher
import ru.telvolin.mtstv.analytics.service.AnalyticService

/**
 * Builds the description block's store: it keeps the loaded description, opens the full text on a
 * click and a person's card on a click on the cast.
 */
internal class DescriptionStoreFactory(
    private val dispatcherMain: CoroutineDispatcher,
    private val analyticService: AnalyticService,
    private val storeFactory: StoreFactory,
) {
    /**
     * Each call builds a new store starting from the default State. The reducer's single branch
     * replaces data with the loaded one.
     */
    fun createStore(): DescriptionStoreInstance = DescriptionStoreInstance(
        storeFactory.create(
            name = "DescriptionStore",
            initialState = DescriptionStore.State(),
            executorFactory = { ExecutorImpl() },
            reducer = { msg: DescriptionStore.Msg ->
                when (msg) {
                    is DescriptionStore.Msg.OnDescriptionLoaded -> copy(data = msg.data)
                }
            }
        )
    )

    /**
     * Nothing as the action type means the store runs no bootstrapper actions, so all work starts
     * from intents.
     */
    private inner class ExecutorImpl : CoroutineExecutor<DescriptionStore.Intent, Nothing, DescriptionStore.State,
        DescriptionStore.Msg, DescriptionStore.Label>(dispatcherMain) {

        override fun executeIntent(intent: DescriptionStore.Intent) {
            when (intent) {
                is DescriptionStore.Intent.HandleDescriptionLoaded -> dispatch(DescriptionStore.Msg.OnDescriptionLoaded(intent.data))
                DescriptionStore.Intent.HandleDescClicked -> {
                    // The title is read from the current state, so a click before loading reports
                    // whatever data the initial State holds.
                    analyticService.sendButtonClick(SCREEN, "description", state().data.title)
                    publish(DescriptionStore.Label.ShowFullDescription(state().data))
                }
                is DescriptionStore.Intent.HandlePersonClicked -> publish(DescriptionStore.Label.OpenPersonCard(intent.person))
                // Shown persons and the shown list are only visibility events; nothing changes.
                DescriptionStore.Intent.HandlePersonsListShown, is DescriptionStore.Intent.HandlePersonShown -> Unit
            }
        }
    }

    private companion object {
        const val SCREEN = "/content_screen"
    }
}

internal class DescriptionStoreInstance(
    store: Store<DescriptionStore.Intent, DescriptionStore.State, DescriptionStore.Label>,
) : Store<DescriptionStore.Intent, DescriptionStore.State, DescriptionStore.Label> by store
