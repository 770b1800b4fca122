/*
 * Connects the user-rating store to its button view while the view lifecycle runs. The title's
 * loaded data becomes the initial-score intent, and hide-tooltip signals stop the tooltip. Store
 * states become the view model, and view events become store intents. The store is disposed with
 * the outer lifecycle, so it outlives view recreation.
 */
package ru.telvolin.feature_content_screen_impl.features.rating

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

/** The user-rating feature of the content screen, fed with the title's own rating. */
internal class UserRatingController(
    lifecycle: Lifecycle,
    private val data: Flow<UserRatingData>,
    private val hideTooltipsLabels: Flow<Unit>,
    private val coroutineContext: CoroutineContext,
    koinScope: Scope,
) {

    /**
     * Taken from the Koin scope on first access.
     */
    private val store: UserRatingStoreImpl by lazy { koinScope.get() }

    init {
        lifecycle.doOnDestroy { store.dispose() }
    }

    fun onViewCreated(view: UserRatingViewImpl, viewLifecycle: Lifecycle) {
        bind(viewLifecycle, BinderLifecycleMode.CREATE_DESTROY, coroutineContext) {
            data.map {
                UserRatingStore.Intent.HandleInitialScoreLoaded(it.gid, it.hid, it.rating, it.title, it.screenName)
            } bindTo store
            hideTooltipsLabels.map { UserRatingStore.Intent.HandleStopTooltip } bindTo store
            // The store's tooltipShown becomes the model's tooltipVisible, and the other three
            // fields keep their names.
            store.states.map {
                UserRatingView.Model(score = it.score, rated = it.rated, popupVisible = it.popupVisible, tooltipVisible = it.tooltipShown)
            } bindTo view
            // A chosen score reaches the store as HandlePopupOk, and closing the popup sends
            // HandleStopTooltipWithoutAction.
            view.events.map { event ->
                when (event) {
                    UserRatingView.Event.OnButtonClicked -> UserRatingStore.Intent.HandleClick
                    is UserRatingView.Event.OnButtonFocusChanged -> UserRatingStore.Intent.HandleFocusChanged(event.isFocused)
                    is UserRatingView.Event.OnScoreSelected -> UserRatingStore.Intent.HandlePopupOk(event.score)
                    UserRatingView.Event.OnPopupDismissed -> UserRatingStore.Intent.HandleStopTooltipWithoutAction
                }
            } bindTo store
        }
    }
}
