package ru.telvolin.mtstv.common.pages

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import io.reactivex.rxkotlin.subscribeBy
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.map
import ru.elsavo.common_api.entity.CardType
import ru.elsavo.common_api.entity.MainPageType
import ru.telvolin.mtstv.ab_features.core.api.ConfigParameterProvider
import ru.telvolin.mtstv.analytics.builders.appmetrica.CardClickEventBuilder
import ru.telvolin.mtstv.analytics.feature.playback.PlaybackContentType
import ru.telvolin.mtstv.core.rx_utils.RxViewModel
import ru.telvolin.mtstv.huawei.api.domain.model.Shelf
import ru.telvolin.mtstv.huawei.api.domain.usecase.GetShelvesUseCase
import ru.telvolin.mtstv.huawei.api.domain.usecase.MgwBookmarksUpdateUseCase
import ru.telvolin.mtstv.huawei.api.domain.usecase.ShelvesUseCaseFactory
import timber.log.Timber

/**
 * The shelves of one vitrina page ([pageType]). The page's paging use case comes from
 * [shelvesUseCaseFactory]; the fragment feeds its items into [observeUpdates] and asks for the
 * next page itself.
 */
class PagesViewModel(
    val shelvesUseCaseFactory: ShelvesUseCaseFactory,
    mgwBookmarksUpdateUseCase: MgwBookmarksUpdateUseCase,
    configParameterProvider: ConfigParameterProvider,
    val pageType: MainPageType,
) : RxViewModel() {

    val screenName: String = "/${pageType.pageId}"

    private val _shelvesLiveData = MutableLiveData<List<Shelf>?>()
    val shelvesLiveData: LiveData<List<Shelf>?> = _shelvesLiveData

    val _canLoadElseLiveData = MutableLiveData<Boolean>()
    val canLoadElseLiveData: LiveData<Boolean> = _canLoadElseLiveData

    /** Emits when a bookmark changed on MGW, so the page (its continue-watching shelf) reloads. */
    val bookmarkUpdateFlow: Flow<Unit> =
        if (configParameterProvider.isMgwBookmarksEnabled()) mgwBookmarksUpdateUseCase.invoke().map { } else emptyFlow()

    /** Loads the page again from its first page of shelves. */
    fun getContentFromServer() {
        val useCase = shelvesUseCaseFactory.get(pageType.pageId)
        useCase.reset()
        disposables.add(
            useCase(GetShelvesUseCase.Params(pageType.pageId, false))
                .subscribeBy(onError = { Timber.e(it) })
        )
    }

    /** The shelves loaded so far; the flag (first page) is not needed by the page. */
    fun observeUpdates(update: Pair<Boolean, List<Shelf>>) {
        _shelvesLiveData.postValue(update.second)
    }

    fun sendAnalyticsEventForCardClicked(
        cardId: String,
        gid: String?,
        cardName: String,
        cardIndex: Int,
        shelfId: String,
        shelfName: String?,
        categoryIndex: Int,
        channelId: String? = null,
        channelGid: String? = null,
        channelName: String? = null,
        contentType: PlaybackContentType? = null,
    ) {
        analyticService.sendEvent(
            CardClickEventBuilder(
                screen = screenName,
                cardId = cardId,
                cardGid = gid,
                cardName = cardName,
                cardIndex = cardIndex,
                cardType = CardType.STATIC,
                shelfIndex = categoryIndex,
                shelfName = shelfName,
                shelfId = shelfId,
                contentType = contentType,
                channelId = channelId,
                channelGid = channelGid,
                channelName = channelName,
            )
        )
    }
}
