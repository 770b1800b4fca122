/*
 * Feeds one shelf's screen from GetShelfUseCase. observeShelfUseCase subscribes to the use case's
 * name, items, paging and logo streams and posts each value into LiveData. loadItems only starts
 * loading; its results arrive through those streams. reloadPages posts its own result. Rx work
 * runs on the io scheduler and is collected in getShelfDisposable, while the logo flow runs in
 * viewModelScope. executeIntent turns screen events into analytics events and, for a book card,
 * navigation.
 */
package ru.telvolin.mtstv.common.view_models

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.subscribeBy
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import ru.elsavo.common_api.entity.CardType
import ru.telvolin.mtstv.analytics.builders.appmetrica.CardClickEventBuilder
import ru.telvolin.mtstv.analytics.builders.appmetrica.CardShowEventBuilder
import ru.telvolin.mtstv.common.book.BookNavScreen
import ru.telvolin.mtstv.get
import ru.terrakok.cicerone.Router
import ru.telvolin.mtstv.core.rx_utils.RxViewModel
import ru.telvolin.mtstv.huawei.api.domain.usecase.GetShelfUseCase
import ru.telvolin.mtstv.huawei.api.domain.usecase.LocalAvailableContentRepo
import ru.telvolin.mtstv.huawei.api.mgw.domain.model.ShelfItemBase
import timber.log.Timber

/**
 * One MGW shelf opened on its own screen: its name, logo and items page by page. [referer] is the
 * screen the shelf was opened from, sent with the screen-open event.
 */
class ShelfViewModel(
    private val shelfId: String,
    private val referer: String,
    private val getShelfUseCase: GetShelfUseCase,
    availableContentRepo: LocalAvailableContentRepo,
    private val dispatcherIo: CoroutineDispatcher,
) : RxViewModel() {

    /** The page subscriptions; cleared when the screen switches to filtered content. */
    val getShelfDisposable = CompositeDisposable()

    private val _shelfNameLiveData = MutableLiveData<String>()
    val shelfNameLiveData: LiveData<String> = _shelfNameLiveData

    private val _shelfLogoLiveData = MutableLiveData<String?>()
    val shelfLogoLiveData: LiveData<String?> = _shelfLogoLiveData

    /** The next page flag and all items loaded so far. */
    private val _shelfItemsLiveData = MutableLiveData<Pair<Boolean, List<ShelfItemBase>>>()
    val shelfItemsLiveData: LiveData<Pair<Boolean, List<ShelfItemBase>>> = _shelfItemsLiveData

    /**
     * Whether the use case reports that another page can be loaded.
     */
    private val _canLoadElseLiveData = MutableLiveData<Boolean>()
    val canLoadElseLiveData: LiveData<Boolean> = _canLoadElseLiveData

    /**
     * The list that reloadPages gets back, kept apart from the paging stream in
     * shelfItemsLiveData.
     */
    private val _reloadShelfItemsLiveData = MutableLiveData<List<ShelfItemBase>>()
    val reloadShelfItemsLiveData: LiveData<List<ShelfItemBase>> = _reloadShelfItemsLiveData

    /**
     * Passed through from the repository unchanged; this view model never subscribes to it.
     */
    val purchaseSuccess: Observable<Unit> = availableContentRepo.purchaseSuccess

    /**
     * Computed again on each read, e.g. shelfId "42" gives "/shelf/42". It is used as the
     * analytics screen and handed to BookNavScreen.
     */
    private val screenName get() = "/shelf/$shelfId"

    /** Subscribes to the shelf's name, logo, items and paging state. */
    fun observeShelfUseCase() {
        // Subscriptions run on the io scheduler, so values come off the main thread and must go
        // out with postValue. The name element is turned into text with toString.
        getShelfDisposable.add(
            getShelfUseCase.getShelfNameObservable().applyIo()
                .subscribeBy(onError = Timber::e, onNext = { _shelfNameLiveData.postValue(it.toString()) })
        )
        getShelfDisposable.add(
            getShelfUseCase.itemsObservable.applyIo()
                .subscribeBy(onError = Timber::e, onNext = _shelfItemsLiveData::postValue)
        )
        getShelfDisposable.add(
            getShelfUseCase.canLoadElseObservable.applyIo()
                .subscribeBy(onError = Timber::e, onNext = _canLoadElseLiveData::postValue)
        )
        // This flow is not in getShelfDisposable, so clearing that container leaves it running; it
        // stops only when viewModelScope is cancelled.
        getShelfUseCase.getShelfLogoStateFlow()
            .onEach(_shelfLogoLiveData::postValue)
            .flowOn(dispatcherIo)
            .launchIn(viewModelScope)
    }

    /** Loads the first page ([isNextPage] false) or the next one. */
    fun loadItems(isNextPage: Boolean) {
        // Only errors are handled here. Loaded items reach the screen only if observeShelfUseCase
        // has already subscribed to itemsObservable and canLoadElseObservable.
        getShelfDisposable.add(
            getShelfUseCase(GetShelfUseCase.Params(shelfId, isNextPage)).applyIo()
                .subscribeBy(onError = { liveErrors.postValue(it) })
        )
    }

    /** Loads again the pages shown so far (after a purchase changed what is available). */
    fun reloadPages() {
        // The result is a single value (onSuccess), and applyIo covers only Observable, so
        // subscribeOn is called directly.
        getShelfDisposable.add(
            getShelfUseCase.reloadPages(shelfId).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribeBy(onError = Timber::e, onSuccess = _reloadShelfItemsLiveData::postValue)
        )
    }

    /**
     * Events not matched below are only logged.
     */
    fun executeIntent(intent: Intent) {
        when (intent) {
            is OnScreenOpened -> analyticService.onScreenOpened(mapOf("screen" to screenName, "referer" to referer))
            is OnItemShow -> analyticService.sendEvent(
                CardShowEventBuilder(
                    screen = screenName,
                    cardId = intent.cardId,
                    cardGid = intent.cardGlobalId,
                    cardName = intent.cardName,
                    cardIndex = intent.cardIndex,
                    cardType = CardType.STATIC,
                    shelfIndex = "0",
                    shelfName = intent.shelfName,
                    shelfId = intent.shelfId,
                    contentType = intent.contentType,
                )
            )
            is OnBookItemClick -> {
                // The click event is sent before navigating. Unlike the show event, shelfId comes
                // from this view model and shelfIndex from the intent; the show event always sends
                // "0".
                analyticService.sendEvent(
                    CardClickEventBuilder(
                        screen = screenName,
                        cardId = intent.item.id,
                        cardGid = intent.item.gid,
                        cardName = intent.item.title,
                        cardIndex = intent.cardIndex,
                        cardType = CardType.STATIC,
                        shelfIndex = intent.shelfIndex,
                        shelfName = intent.shelfName,
                        shelfId = shelfId,
                        contentType = intent.item.contentType,
                    )
                )
                get<Router>().navigateTo(BookNavScreen(intent.item, screenName))
            }
            else -> Timber.d("Intent not handled by the shelf screen: $intent")
        }
    }

    /**
     * Sets only the subscribe scheduler; with no observeOn, observers run on an io thread.
     */
    private fun <T : Any> Observable<T>.applyIo(): Observable<T> = subscribeOn(io.reactivex.schedulers.Schedulers.io())

    override fun onCleared() {
        // dispose rather than clear, so anything added afterwards is disposed at once.
        getShelfDisposable.dispose()
        super.onCleared()
    }
}
