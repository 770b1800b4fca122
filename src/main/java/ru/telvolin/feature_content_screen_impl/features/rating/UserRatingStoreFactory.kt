package ru.telvolin.feature_content_screen_impl.features.rating

import com.arkivanov.mvikotlin.core.store.StoreFactory
import kotlinx.coroutines.CoroutineDispatcher
import ru.telvolin.mgw_content_api.data.MgwContentRepository
import ru.telvolin.mtstv.analytics.service.AnalyticService

/**
 * Builds the user-score store of the title page; the score is saved to MGW on the IO dispatcher.
 */
class UserRatingStoreFactory(
    val mgwContentRepository: MgwContentRepository,
    val dispatcherMain: CoroutineDispatcher,
    val dispatcherIo: CoroutineDispatcher,
    val analyticService: AnalyticService,
    val storeFactory: StoreFactory,
) {
    fun createStore(): UserRatingStoreImpl = UserRatingStoreImpl(this)

    internal fun ExecutorImpl(): UserRatingExecutor =
        UserRatingExecutor(mgwContentRepository, analyticService, dispatcherMain, dispatcherIo)
}

/** A shown score is a set one; a null initial score leaves the title unrated at 0. */
internal fun UserRatingStore.State.reduce(msg: UserRatingStore.Msg): UserRatingStore.State = when (msg) {
    is UserRatingStore.Msg.OnRatingSet -> copy(score = msg.score, rated = true, popupVisible = false)
    is UserRatingStore.Msg.OnTooltipChange -> copy(tooltipShown = msg.shown)
    UserRatingStore.Msg.OnPopupShown -> copy(popupVisible = true, tooltipShown = false)
    UserRatingStore.Msg.OnPopupHidden -> copy(popupVisible = false)
    is UserRatingStore.Msg.OnInitialScoreLoaded -> copy(
        score = msg.score ?: 0,
        rated = msg.score != null,
        gid = msg.gid,
        hid = msg.hid,
        title = msg.title,
        screenName = msg.screenName,
    )
}
