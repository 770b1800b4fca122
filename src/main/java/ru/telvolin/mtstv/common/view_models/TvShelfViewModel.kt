/*
 * Shows a TV shelf to the UI through LiveData fields. Each field is fed by an Rx source that is
 * turned into a coroutine flow and collected in viewModelScope. loadItems fetches a page of shelf
 * items together with the use case's canLoadElse flag. observeUpdates streams the shelf name and
 * reloads the shelf's pages on each purchase success. updateNowOnTvItems starts a one-minute
 * ticker that maps the caller-filled nowAtTvItems against the programs now on each channel.
 * Repeated calls to any of these methods add collectors alongside the earlier ones.
 */
package ru.telvolin.mtstv.common.view_models

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.isActive
import kotlinx.coroutines.rx2.asFlow
import ru.telvolin.epg_domain.EpgFacade
import ru.telvolin.epg_domain.PlatformEpgFacade
import ru.telvolin.mtstv.common.navigator.deeplink.DeepLinkHandler
import ru.telvolin.mtstv.huawei.api.data.mapper.NowAtTvMapper
import ru.telvolin.mtstv.huawei.api.domain.usecase.GetShelfUseCase
import ru.telvolin.mtstv.huawei.api.domain.usecase.LocalAvailableContentRepo
import ru.telvolin.mtstv.huawei.api.mgw.domain.model.ShelfItemBase
import timber.log.Timber
import kotlin.time.Duration.Companion.minutes

class TvShelfViewModel constructor(
    private val shelfId: String,
    private val getTvShelfUseCase: GetShelfUseCase,
    private val deepLinkHandler: DeepLinkHandler,
    private val epgFacade: EpgFacade,
    private val nowAtTvMapper: NowAtTvMapper,
    availableContentRepo: LocalAvailableContentRepo,
) : ViewModel() {

    private val _shelfNameLiveData = MutableLiveData<ShelfName>()
    val shelfNameLiveData: LiveData<ShelfName> = _shelfNameLiveData

    /**
     * The Boolean is passed on with each page list just as the use case emits it, and this class
     * never reads it.
     */
    private val _shelfItemsLiveData = MutableLiveData<Pair<Boolean, List<ShelfItemBase>>>()
    val shelfItemsLiveData: LiveData<Pair<Boolean, List<ShelfItemBase>>> = _shelfItemsLiveData

    private val _shelfNowAtTvItemsLiveData = MutableLiveData<List<ShelfItemBase>>()
    val shelfItemsNowAtTvLiveData: LiveData<List<ShelfItemBase>> = _shelfNowAtTvItemsLiveData

    private val _canLoadElseLiveData = MutableLiveData<Boolean>()
    val canLoadElseLiveData: LiveData<Boolean> = _canLoadElseLiveData

    private val _reloadShelfItemsLiveData = MutableLiveData<List<ShelfItemBase>>()
    val reloadShelfItemsLiveData: LiveData<List<ShelfItemBase>> = _reloadShelfItemsLiveData

    val purchaseSuccess = availableContentRepo.purchaseSuccess

    /**
     * Callers fill this list, and the ticker reads it on every tick. Items added later are picked
     * up on the next tick, and while the list is empty the tick does nothing.
     */
    val nowAtTvItems = arrayListOf<ProductItem>()

    fun loadItems(reload: Boolean) {
        getTvShelfUseCase(GetShelfUseCase.Params(shelfId, reload)).asFlow()
            .onEach { page ->
                _shelfItemsLiveData.postValue(page)
                // The flag is read after each page is emitted, so it shows the use case's state
                // following that page.
                _canLoadElseLiveData.postValue(getTvShelfUseCase.canLoadElse)
            }
            .catch { Timber.e(it) }
            .launchIn(viewModelScope)
    }

    fun observeUpdates() {
        getTvShelfUseCase.getShelfNameObservable().asFlow()
            .onEach { _shelfNameLiveData.postValue(it.toString()) }
            .catch { Timber.e(it) }
            .launchIn(viewModelScope)
        // Each purchase-success event launches its own reload collection, so overlapping events
        // may post their reloaded pages in any order.
        purchaseSuccess.asFlow().onEach {
            getTvShelfUseCase.reloadPages(shelfId).toObservable().asFlow()
                .onEach(_reloadShelfItemsLiveData::postValue)
                .catch { Timber.e(it) }
                .launchIn(viewModelScope)
        }.launchIn(viewModelScope)
    }

    fun updateNowOnTvItems() {
        intervalRange().onEach {
            if (nowAtTvItems.isNotEmpty()) {
                // The injected facade must be a PlatformEpgFacade, or this cast throws. The local
                // name hides the property, which is why the call below uses this.epgFacade.
                val epgFacade = this.epgFacade as PlatformEpgFacade
                Timber.i("getAllAllowedChannels")
                // take(1) keeps only the first channel list on each tick. That lets each tick's
                // inner collection finish instead of staying subscribed to the channel stream.
                epgFacade.allAllowedChannelsObservable
                    .flatMapSingle { channels -> this.epgFacade.getChannelsWithCurrentPrograms(channels) }
                    .asFlow()
                    .take(1)
                    .map { programs -> nowAtTvMapper.mapNowAtTvItems(nowAtTvItems, programs) }
                    .catch { Timber.e(it) }
                    .onEach { items -> _shelfNowAtTvItemsLiveData.postValue(items) }
                    .launchIn(viewModelScope)
            }
        }.launchIn(viewModelScope)
    }

    // Emits once a minute for as long as the view model scope is active.
    private fun intervalRange() = flow {
        // The first emit happens at once, so the first refresh runs as soon as updateNowOnTvItems
        // is called and later ones follow one minute apart.
        while (viewModelScope.coroutineContext.isActive) {
            emit(Unit)
            delay(1.minutes)
        }
    }
}
