/*
 * Builds a SeeMoreStore by having an anonymous object delegate the whole Store interface to a
 * store made by the injected MVIKotlin StoreFactory. The use cases, the IO dispatcher and the
 * analytics service go only to SeeMoreExecutor, and only the reducer turns messages into State.
 */
package ru.telvolin.feature_content_screen_impl.features.seemore

import com.arkivanov.mvikotlin.core.store.Store
import com.arkivanov.mvikotlin.core.store.StoreFactory
import com.arkivanov.mvikotlin.core.store.create
import kotlinx.coroutines.CoroutineDispatcher
import ru.telvolin.mtstv.analytics.service.AnalyticService
import ru.telvolin.mtstv.common.posters2.usecase.ResolveLabelTypeUseCase
import ru.telvolin.mtstv.huawei.api.domain.usecase.ParentControlUseCase

internal class SeeMoreStoreFactory(
    val resolveLabelTypeUseCase: ResolveLabelTypeUseCase,
    val parentControlUseCase: ParentControlUseCase,
    val dispatcherIo: CoroutineDispatcher,
    val analyticService: AnalyticService,
    val storeFactory: StoreFactory
) {

    /**
     * Each call builds a separate store with its own state, which starts hidden, with null items
     * and the empty default screenName. For OnSeeMoreLoaded the reducer copies the current State,
     * sets isVisible to true and replaces title, id, items and screenName, so a second load
     * overwrites the first rather than merging with it. The when has no else branch, so any new
     * Msg subtype needs a branch here.
     */
    fun createStore(): SeeMoreStore =
        object : SeeMoreStore, Store<SeeMoreStore.Intent, SeeMoreStore.State, SeeMoreStore.Label> by storeFactory
            .create(
                name = "SeeMoreStore",
                initialState = SeeMoreStore.State(isVisible = false, title = null, id = "", items = null),
                executorFactory = {
                    SeeMoreExecutor(
                        resolveLabelTypeUseCase = resolveLabelTypeUseCase,
                        parentControlUseCase = parentControlUseCase,
                        dispatcherIo = dispatcherIo,
                        analyticService = analyticService
                    )
                },
                reducer = { msg: SeeMoreStore.Msg ->
                    when (msg) {
                        is SeeMoreStore.Msg.OnSeeMoreLoaded -> copy(
                            isVisible = true,
                            id = msg.id,
                            title = msg.title,
                            items = msg.items,
                            screenName = msg.screenName
                        )
                    }
                }
            ) {}

    companion object
}
