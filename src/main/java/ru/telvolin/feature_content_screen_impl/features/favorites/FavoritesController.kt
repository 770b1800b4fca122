/*
 * Connects the favourites store to its button view for as long as the view lives. Loaded content
 * becomes an intent carrying its favourite flag, ids, series flag, title and screen name. The
 * hide-tooltips flow becomes a stop-tooltip intent. Store states map to the view's model, and
 * clicks and focus changes become store intents. The store is disposed with the outer lifecycle,
 * not the view's, so it outlives a recreated view.
 */
package ru.telvolin.feature_content_screen_impl.features.favorites

import com.arkivanov.essenty.lifecycle.Lifecycle
import com.arkivanov.essenty.lifecycle.doOnDestroy
import com.arkivanov.mvikotlin.core.binder.BinderLifecycleMode
import com.arkivanov.mvikotlin.extensions.coroutines.bind
import com.arkivanov.mvikotlin.extensions.coroutines.events
import com.arkivanov.mvikotlin.extensions.coroutines.states
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import org.koin.core.scope.Scope

/**
 * The favourite button's feature: fed with the loaded content, it binds the favourites store to
 * the button; the screen's hide-tooltips label stops the tooltip.
 */
internal class FavoritesController(
    lifecycle: Lifecycle,
    private val data: Flow<FavoritesData>,
    private val hideTooltipsLabels: Flow<Unit>,
    private val coroutineContext: CoroutineContext,
    koinScope: Scope,
) {

    /**
     * Resolved from the Koin scope on first use, not at construction.
     */
    private val store: FavoritesStore by lazy { koinScope.get() }

    init {
        lifecycle.doOnDestroy { store.dispose() }
    }

    fun onViewCreated(view: FavoritesViewImpl, viewLifecycle: Lifecycle) {
        // CREATE_DESTROY starts these bindings when the view lifecycle is created and stops them
        // when it is destroyed, so a recreated view gets fresh bindings to the same store.
        bind(viewLifecycle, BinderLifecycleMode.CREATE_DESTROY, coroutineContext) {
            data.map {
                FavoritesStore.Intent.HandleHuaweiIdAcquired(it.isFavorite, it.gid, it.hid, it.isSeries, it.title, it.screenName)
            } bindTo store
            hideTooltipsLabels.map { FavoritesStore.Intent.HandleStopTooltip } bindTo store
            store.states.map { state ->
                FavoritesView.Model(
                    isFavorite = state.isFavorite,
                    tooltipModel = when (state.tooltipState) {
                        // Each store tooltip state maps one-to-one onto the view's tooltip model.
                        FavoritesStore.TooltipState.ShowAdd -> FavoritesView.TooltipModel.ShowAdd
                        FavoritesStore.TooltipState.ShowRemove -> FavoritesView.TooltipModel.ShowRemove
                        FavoritesStore.TooltipState.Hide -> FavoritesView.TooltipModel.Hide
                    },
                )
            } bindTo view
            view.events.map { event ->
                when (event) {
                    FavoritesView.Event.OnButtonClicked -> FavoritesStore.Intent.HandleFavoriteClick
                    is FavoritesView.Event.OnButtonFocusChanged -> FavoritesStore.Intent.HandleFocusChanged(event.isFocused)
                }
            } bindTo store
        }
    }
}
