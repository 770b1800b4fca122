/*
 * Runs the see-more store's side effects. A loaded shelf is mapped on the IO dispatcher into the
 * store's card data and dispatched as one loaded message. A click publishes an OpenContentCard
 * label and reports the click, while shelf and card impressions are only reported. Every report
 * reads the screen name, title, id and items from the current state. Before HandleShelfLoaded has
 * been reduced, the title falls back to an empty string and positions to -1.
 */
package ru.telvolin.feature_content_screen_impl.features.seemore

import ru.telvolin.mtstv.common.abtests.ConfigParameterProviderImpl
import com.arkivanov.mvikotlin.extensions.coroutines.CoroutineExecutor
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ru.telvolin.mtstv.analytics.feature.playback.PlaybackContentType
import ru.telvolin.mtstv.analytics.service.AnalyticService
import ru.telvolin.mtstv.common.posters2.usecase.ResolveLabelTypeUseCase
import ru.telvolin.mtstv.huawei.api.domain.usecase.ParentControlUseCase
import ru.telvolin.mtstv.huawei.api.mgw.domain.model.ShelfItemContent
import ru.telvolin.mtstv.huawei.api.mgw.domain.model.ShelfItemType
import ru.elsavo.common_api.DispatcherIo
import ru.elsavo.common_api.entity.CardType

internal class SeeMoreExecutor(
    private val resolveLabelTypeUseCase: ResolveLabelTypeUseCase,
    private val parentControlUseCase: ParentControlUseCase,
    private val dispatcherIo: CoroutineDispatcher,
    private val analyticService: AnalyticService
) : CoroutineExecutor<SeeMoreStore.Intent, Nothing, SeeMoreStore.State, SeeMoreStore.Msg, SeeMoreStore.Label>() {

    override fun executeIntent(intent: SeeMoreStore.Intent) {
        // A function reference rather than a snapshot, so each call reads the state at that
        // moment.
        val getState: () -> SeeMoreStore.State = ::state
        when (intent) {
            is SeeMoreStore.Intent.HandleShelfLoaded -> {
                scope.launch {
                    // The mapping runs on the IO dispatcher, including the parental-control and
                    // label lookups done for every item. dispatch is called after withContext
                    // returns, back in the executor's scope.
                    val vods = withContext(DispatcherIo(dispatcherIo)) {
                        // Only content items are kept and any other shelf item kind is dropped, so
                        // card positions count content items only.
                        intent.items.filterIsInstance<ShelfItemContent>()
                            .map { content ->
                                SeeMoreStore.VodCardData(
                                    gid = content.gid,
                                    hid = content.vodId,
                                    title = content.title,
                                    imageUrl = content.imageUrl,
                                    partnerLogoUrl = content.partnerLogoUrl,
                                    rating = content.rating.mts.toString(),
                                    isSeries = content.type == ShelfItemType.SERIES,
                                    progress = 0,
                                    ageRestriction = content.ageRestriction,
                                    parentControlRating = parentControlUseCase.getCurrentParentalControlRating(),
                                    label = ResolveLabelTypeUseCase.getLabelByCodes(
                                        content.saleModels,
                                        content.isPurchased,
                                        (resolveLabelTypeUseCase.configParameterProvider as ConfigParameterProviderImpl).isVitrinaAvodEnabled()
                                    ),
                                    link = content.link
                                )
                            }
                    }
                    // The shelf id from the intent serves as the state id, which is later sent as shelfId
                    // when the list is shown.
                    dispatch(
                        SeeMoreStore.Msg.OnSeeMoreLoaded(
                            id = intent.shelfId,
                            title = intent.title,
                            items = vods,
                            screenName = intent.screenName
                        )
                    )
                }
            }

            is SeeMoreStore.Intent.HandleItemClicked -> {
                // Navigation is requested before the click is reported. The position is the card's
                // index in the loaded items, so the third card gives 2. It is -1 when items are
                // null or the card is not in them.
                publish(SeeMoreStore.Label.OpenContentCard(link = intent.itemData.link))
                analyticService.onCardClicked(
                    screen = getState().screenName,
                    idContentHuawei = intent.itemData.hid,
                    idContentVitrina = intent.itemData.gid,
                    titleContent = intent.itemData.title,
                    positionInTheShelf = getState().items?.indexOf(intent.itemData) ?: -1,
                    shelf = CardType.STATIC,
                    contentType = if (intent.itemData.isSeries) PlaybackContentType.SERIES else PlaybackContentType.MOVIE,
                    nameTopicMenu = null,
                    nameCategoryMenu = null,
                    placeReaction = null
                )
            }

            // Reports the shelf impression with the stored shelf id; a missing title is sent as an
            // empty string.
            SeeMoreStore.Intent.HandleContentListShown -> {
                val state = getState()
                analyticService.onShelfShowed(
                    screen = state.screenName,
                    screenSection = "",
                    shelf = state.title ?: "",
                    shelfId = state.id
                )
            }

            is SeeMoreStore.Intent.HandleItemShown -> {
                // Uses the same position rule as clicks, but unlike the click report, the menu and
                // reaction fields are sent as empty strings rather than null.
                analyticService.onCardShowed(
                    screen = getState().screenName,
                    idContentHuawei = intent.itemData.hid,
                    idContentVitrina = intent.itemData.gid,
                    titleContent = intent.itemData.title,
                    positionInTheShelf = getState().items?.indexOf(intent.itemData) ?: -1,
                    shelf = CardType.STATIC,
                    nameTopicMenu = "",
                    nameCategoryMenu = "",
                    placeReaction = "",
                    contentType = if (intent.itemData.isSeries) PlaybackContentType.SERIES else PlaybackContentType.MOVIE
                )
            }
        }
    }
}
