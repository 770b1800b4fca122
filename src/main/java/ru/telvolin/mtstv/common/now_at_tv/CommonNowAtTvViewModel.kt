/*
 * Polls the platform EPG every minute for the programme on now on each non-radio channel the user
 * may watch, and maps each channel to a now-at-TV card. refresh posts the whole list as one
 * category through an Rx subscription kept in disposables. refreshMGW runs a coroutine job that
 * fits each poll onto shelves saved by setNowAtTvShelf. Polling starts at once when a playbill
 * list filter exists, otherwise after a successful heartbeat.
 */
package ru.telvolin.mtstv.common.now_at_tv

import androidx.lifecycle.viewModelScope
import atv.version.mts.R
import io.reactivex.Observable
import io.reactivex.rxkotlin.subscribeBy
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.rx2.asFlow
import kotlinx.coroutines.rx2.asObservable
import ru.telvolin.epg_domain.EpgFacade
import ru.telvolin.epg_domain.PlatformEpgFacade
import ru.telvolin.mtstv.common.App
import ru.telvolin.mtstv.huawei.api.HuaweiApi
import ru.telvolin.mtstv.huawei.api.data.entity.tv.NowAtTvCategory
import ru.telvolin.mtstv.huawei.api.data.entity.tv.NowAtTvModel
import ru.telvolin.mtstv.huawei.api.data.mapper.NowAtTvMapper
import ru.telvolin.mtstv.huawei.api.domain.usecase.GetUserPlaybillsListFilterUseCase
import ru.elsavo.common_api.RxSchedulersProvider
import ru.elsavo.common_api.applyIoToIoSchedulers
import ru.elsavo.common_api.utils.ResourceProvider
import timber.log.Timber
import java.util.concurrent.TimeUnit
import kotlin.math.max
import kotlinx.coroutines.Job

class CommonNowAtTvViewModel(
        private val epgFacade: EpgFacade,
        private val nowAtTvMapper: NowAtTvMapper,
        private val getUserPlaybillsListFilterUseCase: GetUserPlaybillsListFilterUseCase,
        private val api: HuaweiApi
) :
    NowAtTvViewModel() {

    /**
     * The running refreshMGW collection, cancelled before a new one starts or a shelf changes.
     */
    private var updateNowAtTvJob: Job? = null

    /**
     * Insertion order is kept, so refreshMGW reports shelves in the order first set, and setting
     * an id again replaces its cards in place.
     */
    private val nowAtTvShelves: LinkedHashMap<Long, ArrayList<NowAtTvModel>> = linkedMapOf()


    /**
     * The first tick fires after delay minutes, clamped to 0, then every minute; polls yielding no
     * cards are filtered out, so subscribers never get an empty list.
     */
    private fun getProgramsObservable(delay: Long) = Observable
        .interval(max(0L, delay), max(0L, 1L), TimeUnit.MINUTES, RxSchedulersProvider.ioScheduler) // частота опроса получения каналов с текущими программами
        .flatMap {
            Timber.i("getAllAllowedChannels")
            (epgFacade as PlatformEpgFacade).allAllowedChannelsObservable
        }// получаем все доступные каналы для текущего пользователя
        .flatMap { allowedChannels ->
            // отфильруем только tv каналы
            val tvChannels = allowedChannels.filterNot { it.isRadio }
            // теперь получим текущие передачи на полученных каналах
            (epgFacade as PlatformEpgFacade).getChannelsWithCurrentPrograms(tvChannels).map { channels ->
                // и преобразуем их к нужной нам модели
                channels.map {
                    val res = nowAtTvMapper.map(it)
                    res.shelfId = "now_on_tv"
                    res.shelfName = ResourceProvider.getString(R.string.header_now_at_tv)
                    return@map res
                }
            }.toObservable()
        }
        .filter { it.isNotEmpty() }
        .applyIoToIoSchedulers()

    override fun refresh() {
        disposables.clear()
        // Without a filter, each true heartbeat switchMaps into a fresh poll, dropping the old one
        // and restarting the timer at tick 0.
        val dataSource = if (getUserPlaybillsListFilterUseCase.getUserPlaybillsListFilter() != null) getProgramsObservable(0L)
        else api.heartBeatSuccessObservable
            .asObservable(viewModelScope.coroutineContext)
            .filter { it }
            .switchMap { getProgramsObservable(0) }
        // postValue is used because emissions arrive on the schedulers set by
        // applyIoToIoSchedulers, not the main thread.
        disposables.add(
            dataSource.subscribeBy(
                onNext = { filteredData ->
                val title = App.instance.getString(R.string.header_now_at_tv)
                nowAtTvLiveData.postValue(NowAtTvCategory(title, filteredData.toList()))
            }, onError = {
                Timber.e(it)
            })
        )
    }

    override fun refreshMGW() {
        updateNowAtTvJob?.cancel()
        // With a filter the first poll waits one minute; without it only the first true heartbeat
        // starts polling. catch logs and ends the flow, so polling stays stopped until refreshMGW
        // runs again.
        updateNowAtTvJob = (if (getUserPlaybillsListFilterUseCase.getUserPlaybillsListFilter() != null) {
            getProgramsObservable(delay = 1)
                .asFlow()
        } else {
            // Only the first successful heartbeat starts polling.
            api.heartBeatSuccessObservable
                .filter { it }
                .take(1)
                .flatMapLatest {
                    getProgramsObservable(0L).asFlow()
                }

        })
            .catch { Timber.e(it) }
            .onEach { list ->
                // для каждой полки находим её каналы в обновлении и подставляем их текущую передачу
                val res = nowAtTvShelves.map { (shelfId, shelfItems) ->
                    shelfId to list.asSequence()
                        .filter { updated -> shelfItems.any { it.channelId == updated.channelId } }
                        .map { updated ->
                            shelfItems.first { it.channelId == updated.channelId } to updated.program
                        }
                        // в теории может быть, что у нас сохранен канал, у которого не оказалось больше передач(расписание может обновляться)
                        .filter { it.second != null }
                        .map { (nowAtTv, program) ->
                            nowAtTv.copy(programImageUrl = program!!.programImageUrl, name = program.name, startTime = program.startTime, endTime = program.endTime, playbillId = program.playbillId)
                        }.toList()
                }
                // Example: shelf 7 holds channels A and B; a poll brings A with playbill P, C with
                // P2, and B with no playbill. C is on no shelf and B has no programme, so shelf 7
                // gets one card: A's saved card with P's image, name, times and playbill id. Cards
                // follow the poll's order; a shelf matching nothing gets an empty list.
                newNowAtTvLiveData.value = res
            }.launchIn(viewModelScope)

    }

    /**
     * The job is cancelled before the map changes, so shelf updates stop until refreshMGW is
     * called again.
     */
    override fun setNowAtTvShelf(id: Long, items: ArrayList<NowAtTvModel>) {
        updateNowAtTvJob?.cancel()
        nowAtTvShelves[id] = items

    }

    /**
     * Only the subscription from refresh is cleared; a refreshMGW job keeps running.
     */
    override fun stopRefreshing() {
        disposables.clear()
    }
}

/** The platform channel a card shows. */
private val NowAtTvModel.channelId get() = channel.id

/** The programme a polled card carries; null when its channel has none on now. */
private val NowAtTvModel.program get() = takeIf { it.playbillId != null }
