/*
 * Connects the "see more" shelf's MVI store to its view. The incoming SeeMoreData flow becomes
 * shelf-loaded intents, store states become view models, view events become intents, and labels go
 * to the view's label handler. The store is disposed when the owning lifecycle is destroyed. The
 * bindings live only from the view lifecycle's create to its destroy.
 */
package ru.telvolin.feature_content_screen_impl.features.seemore

import com.arkivanov.essenty.lifecycle.Lifecycle
import com.arkivanov.essenty.lifecycle.doOnDestroy
import com.arkivanov.mvikotlin.core.binder.BinderLifecycleMode
import com.arkivanov.mvikotlin.extensions.coroutines.bind
import com.arkivanov.mvikotlin.extensions.coroutines.events
import com.arkivanov.mvikotlin.extensions.coroutines.labels
import com.arkivanov.mvikotlin.extensions.coroutines.states
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import org.koin.core.scope.Scope
import ru.telvolin.mtstv.common.posters2.view.VodCardLayoutView
import ru.telvolin.mtstv.common.posters2.view.viewmodel.VodCardType

internal val onVodCardUiDataShown: (SeeMoreView.VodCardUiData) -> Unit = {}

internal val onVodCardUiDataClicked: (SeeMoreView.VodCardUiData) -> Unit = {}

/**
 * Yields a model only when both title and items are set, which happens after a shelf has loaded;
 * otherwise it yields null, and mapNotNull in the binding drops it. Each card pairs its
 * VodCardData with layout data, always of NORMAL card type.
 */
internal val stateToModel: (SeeMoreStore.State) -> SeeMoreView.Model? =
    { state ->
        if (state.title != null && state.items != null) {
            SeeMoreView.Model(
                isVisible = state.isVisible,
                title = state.title,
                items = state.items.map { vodCardData ->
                    SeeMoreView.VodCardUiData(
                        vodCardData,
                        VodCardLayoutView.VodData(
                            title = vodCardData.title,
                            score = vodCardData.rating,
                            progress = vodCardData.progress,
                            isSeries = vodCardData.isSeries,
                            type = VodCardType.NORMAL,
                            label = vodCardData.label
                        )
                    )
                }
            )
        } else {
            null
        }
    }

/**
 * Unwraps the VodCardData inside each UI item, so the store deals only with its own card data.
 */
internal val eventToIntent: (SeeMoreView.Event) -> SeeMoreStore.Intent = { event ->
    when (event) {
        SeeMoreView.Event.onContentListShown -> SeeMoreStore.Intent.HandleContentListShown
        is SeeMoreView.Event.OnItemClicked -> SeeMoreStore.Intent.HandleItemClicked(itemData = event.itemData.vodData)
        is SeeMoreView.Event.OnItemShown -> SeeMoreStore.Intent.HandleItemShown(itemData = event.itemData.vodData)
    }
}

/** The "see more" shelf of the content screen, fed with the title's similar-content shelf. */
internal class SeeMoreController(
    lifecycle: Lifecycle,
    private val data: Flow<SeeMoreData>,
    private val coroutineContext: CoroutineContext,
    koinScope: Scope,
) {

    /**
     * Created from the Koin scope on first access, so later onViewCreated calls reuse the same
     * store.
     */
    private val store: SeeMoreStore by lazy { koinScope.get() }

    init {
        lifecycle.doOnDestroy { store.dispose() }
    }

    fun onViewCreated(view: SeeMoreViewImpl, viewLifecycle: Lifecycle) {
        // CREATE_DESTROY starts these bindings when the view lifecycle is created and stops them
        // on destroy, while the store outlives them.
        bind(viewLifecycle, BinderLifecycleMode.CREATE_DESTROY, coroutineContext) {
            // Emissions without a shelf are skipped, so the store receives only loaded shelves.
            data.mapNotNull { seeMore ->
                seeMore.shelf?.let {
                    SeeMoreStore.Intent.HandleShelfLoaded(it.title, it.id, it.items, seeMore.screenName)
                }
            } bindTo store
            store.states.mapNotNull(stateToModel) bindTo view
            view.events.map(eventToIntent) bindTo store
            store.labels bindTo { view.handleLabel(it) }
        }
    }
}
