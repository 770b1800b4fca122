/*
 * Serves channel data by combining network calls through HuaweiNetworkClient, reads and writes to
 * local storage, and an in-memory cache. A channel list for a subject follows one path: the server
 * gives the channel ids, local storage supplies the channel data, then lock conditions, regional
 * filtering, ChannelFactory and a parental rating limit are applied in turn. Lists given to
 * updateChannels are pushed to observers through a BehaviorSubject. Playbills are fetched in
 * offset pages and merged per channel with HuaweiChannelRepoPlaybillsMerge. Each playback
 * authorization obtains the checkLock value before it sends its request.
 */
package ru.elsavo.huawei_api.z_huawei_temp.data.repo

import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import io.reactivex.subjects.BehaviorSubject
import java.util.concurrent.ConcurrentHashMap
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import ru.telvolin.epg_domain.FavoriteTvMapper
import ru.telvolin.epg_domain.model.FavoriteTvModel
import ru.telvolin.mtstv.huawei.api.data.LockRepository
import ru.telvolin.epg_domain.ChannelFactory
import ru.telvolin.mtstv.huawei.api.data.entity.ChannelComposed
import ru.telvolin.mtstv.huawei.api.data.entity.base.Subject
import ru.telvolin.mtstv.huawei.api.data.entity.channels.PlaybillsResponse
import ru.telvolin.mtstv.huawei.api.data.entity.channels.PlaybillsResponse.ChannelPlaybill
import ru.telvolin.mtstv.huawei.api.data.mapper.RegionalizationMapper
import ru.telvolin.mtstv.huawei.api.domain.model.channels.BusinessType
import ru.elsavo.common_api.RxSchedulersProvider
import ru.elsavo.common_api.entity.channel.ChannelForPlaying
import ru.elsavo.huawei_api.util.HuaweiFlowControl
import ru.elsavo.huawei_api.util.ProvideCheckLock
import ru.elsavo.huawei_api.z_huawei_temp.data.api.HuaweiNetworkClient
import ru.elsavo.huawei_api.z_huawei_temp.data.api.entity.request.channels.AuthPlayChannelPlaybillRequest
import ru.elsavo.huawei_api.z_huawei_temp.data.api.entity.request.channels.AuthPlayChannelRequest
import ru.elsavo.huawei_api.z_huawei_temp.data.api.entity.request.channels.ChannelCategoriesRequest
import ru.elsavo.huawei_api.z_huawei_temp.data.api.entity.request.channels.ChannelStaticRequest
import ru.elsavo.huawei_api.z_huawei_temp.data.api.entity.request.channels.ChannelsBySubjectRequest
import ru.elsavo.huawei_api.z_huawei_temp.data.api.entity.request.channels.PlayChannelHeartBeatRequest
import ru.elsavo.huawei_api.z_huawei_temp.data.api.entity.request.subscriptions.SubjectsDetailsRequest
import ru.elsavo.huawei_api.z_huawei_temp.data.api.entity.response.channels.ChannelDynamicResponse
import ru.elsavo.huawei_api.z_huawei_temp.data.api.entity.response.channels.ChannelStaticResponse
import ru.elsavo.huawei_api.z_huawei_temp.data.api.entity.response.channels.PlayChannelHeartBeatResponse
import ru.elsavo.huawei_api.z_huawei_temp.data.api.entity.response.channels.PlayChannelResponse
import ru.elsavo.huawei_api.z_huawei_temp.data.repo.mapper.channels.ChannelFromDbMapper
import ru.elsavo.huawei_api.z_huawei_temp.data.repo.mapper.channels.ChannelMapper
import ru.elsavo.huawei_api.z_huawei_temp.data.repo.mapper.channels.ChannelToDbMapper
import ru.elsavo.huawei_api.z_huawei_temp.data.storage.HuaweiLocalStorage
import ru.elsavo.huawei_api.z_huawei_temp.data.storage.PersonalDataVersionsStorage
import ru.elsavo.huawei_api.z_huawei_temp.dom.mapper.toHuaweiChannelModel
import ru.elsavo.huawei_api.z_huawei_temp.dom.mapper.toMgwChannelModel
import timber.log.Timber

/**
 * Collaborators come in through the constructor, except the regionalization mapper, which is
 * resolved from Koin.
 */
class HuaweiChannelRepo(
    private val retrofitApi: HuaweiNetworkClient,
    private val local: HuaweiLocalStorage,
    private val versionsStorage: PersonalDataVersionsStorage,
    private val getCheckLock: ProvideCheckLock,
    private val lockRepo: LockRepository,
    private val favoriteTvMapper: FavoriteTvMapper,
) : KoinComponent {

    /**
     * Starts with an empty list, so a subscriber that arrives before the first updateChannels gets
     * an empty list at once instead of waiting.
     */
    private val allChannelsObservable = BehaviorSubject.createDefault<List<ChannelComposed>>(emptyList())
    /**
     * Resolved lazily on first access, which happens inside the getChannels pipeline and not at
     * construction.
     */
    private val regionalizationMapper: RegionalizationMapper by inject()

    /**
     * Only getCompositeChannelById fills this map, keyed by channel id, and only clearMemCache
     * empties it; the other composite getters read storage directly.
     */
    private val channelsCachedMap = ConcurrentHashMap<String, ChannelComposed>()

    // нужно для синхронизации запросов к api
    private val playbillFlowControl = HuaweiFlowControl(minInterval = 200)

    /**
     * fromCallable defers the storage read until subscription, so both the read and the network
     * call run on the io scheduler; a null subjects field becomes an empty list.
     */
    fun getChannelCategories(): Single<List<Subject>> {
        return Single
            .fromCallable { local.getChannelCategories() }
            .flatMap { subjectIds-> retrofitApi.getSubjectsDetails(SubjectsDetailsRequest(subjectIds = subjectIds)) }
            .map { it.subjects.orEmpty() }
            .subscribeOn(RxSchedulersProvider.io)
    }

    /**
     * The root id is read when the method is called, not on subscription; if that custom field is
     * absent, no request is made and an empty list is returned.
     */
    fun getChannelCategoriesWithPictures(subjectID: String? = null): Single<List<Subject>> {
        val rootId = local.getCustomFieldValuesByKeys(listOf("channelGenresSubjectsRoot"))

        return if (rootId.isNotEmpty())
            // takeIf yields the root only when subjectID is null, and otherwise null, so the elvis
            // picks the given subjectID; only the first 50 categories from offset 0 are requested.
            return retrofitApi.getChannelCategories(
                versionsStorage.getUserFilter(),
                ChannelCategoriesRequest(
                    subjectID = rootId[0].takeIf { subjectID == null } ?: subjectID,
                    count = 50,
                    offset = 0
                )
            ).map { it.subjects.orEmpty() }
        else Single.just(listOf())
    }

    /**
     * The server decides which channels belong to the subject, while the channel data itself comes
     * from local storage, so ids that are not stored locally drop out.
     */
    fun getChannels(subjectID: String): Single<List<FavoriteTvModel>> {
        return retrofitApi.getChannelsBySubject(
            versionsStorage.getUserFilter(),
            ChannelsBySubjectRequest("999", "0", subjectID)
        )
            .map { it.channels }
            .map { channels -> channels.map { it.id } }
            .map {
                // This storage read runs on whatever thread the network Single emits on, because
                // no scheduler is set here.
                local.getCompositeChannelsByIdsList(it)
            }
            .map { ChannelFromDbMapper.fromDb(it) }
            .flatMap { lockRepo.addLockConditionToChannels(it.map { it.toMgwChannelModel() }) }
            .map {
                // Models are converted back and forth because the lock repository and
                // ChannelFactory take the mgw model, while the regionalization mapper takes the
                // Huawei model; filtering uses the stored timezone.
                regionalizationMapper.filterRegionalChannels(it.map { it.toHuaweiChannelModel() }, getCurrentTimezone()).filteredChannels
            }

            // Channels the factory can't build (neither OTT nor IPTV) are dropped.
            .map { favoriteTvMapper.toFavoriteTvModelList(it.mapNotNull { ChannelFactory.create(it.toMgwChannelModel()) }) }
            // Отфильтруем каналы с рейтингом выше разрешенного пользователю лимита
            .map { it.filter { it.rating <= this@HuaweiChannelRepo.local.getParentControlRating().value } }
    }

    /**
     * Unlike getChannelCategories, no scheduler is set, so the call runs where the caller
     * subscribes.
     */
    fun getSubjectDetails(subjectIDs: List<String>): Single<List<Subject>> {
        return retrofitApi
            .getSubjectsDetails(SubjectsDetailsRequest(subjectIds = subjectIDs))
            .map { it.subjects.orEmpty() }
    }

    /**
     * Replaces the value replayed to new subscribers and notifies current ones; it writes neither
     * to storage nor to the id cache.
     */
    fun updateChannels(channels: List<ChannelComposed>) {
        Timber.i("updateChannels: channels = ${channels.size}")
        allChannelsObservable.onNext(channels)
    }

    fun allChannelsObservable(): Observable<List<ChannelComposed>> = allChannelsObservable

    /**
     * After this, the next getCompositeChannelById call for each id reads storage again.
     */
    fun clearMemCache() {
        channelsCachedMap.clear()
    }

    suspend fun getChannelDynamic(): ChannelDynamicResponse {
        return retrofitApi.getAllChannelDynamic()
    }

    /**
     * Passes the user filter and asks the server not to return all media.
     */
    suspend fun getChannelList(): ChannelStaticResponse {
        return retrofitApi.getChannelsList(versionsStorage.getUserFilter(), ChannelStaticRequest(isReturnAllMedia = false))
    }

    /**
     * The first call for an id reads and maps the stored channel and keeps it, and later calls
     * return that same object until clearMemCache. Two concurrent first calls may each read
     * storage, in which case the later put replaces the earlier one.
     */
    fun getCompositeChannelById(id: String): ChannelComposed {
        var channelComposed = channelsCachedMap[id]
        if (channelComposed == null) {
            channelComposed = ChannelFromDbMapper.fromDb(local.getCompositeChannelById(id))
            channelsCachedMap[id] = channelComposed
        }
        return channelComposed
    }

    fun getCompositeChannels(): List<ChannelComposed> {
        return ChannelFromDbMapper.fromDb(local.getCompositeChannels())
    }

    fun getCompositeChannelsByIdList(ids: List<String>): List<ChannelComposed> {
        return ChannelFromDbMapper.fromDb(local.getCompositeChannelsByIdsList(ids))
    }

    fun getCurrentTimezone(): String {
        return local.getCurrentTimezone()
    }

    fun getLocalChannelHeartBeatInterval(): Long {
        return local.getPlayHeartBeatInterval()
    }

    fun getLocalPlaybillById(id: String): PlaybillsResponse.ChannelPlaybill? {
        return local.getPlaybillById(id)
    }

    fun playChannelHeartBeat(
        mediaId: String,
        channelId: String,
        playbillId: String? = null
    ): Single<PlayChannelHeartBeatResponse> {
        return retrofitApi.playChannelHeartBeat(
            PlayChannelHeartBeatRequest(
                channelId = channelId,
                mediaId = mediaId,
                playbillId = playbillId
            )
        )
    }

    /**
     * Builds and stores two number-to-id maps from the same list, one for channels and one for
     * radio channels.
     */
    fun saveChannelsNoToIdsMap(composedChannels: List<ChannelComposed>) {
        local.saveChannelsNoToIdsMap(
            ChannelToDbMapper.toChannelNoWithIdsMap(composedChannels)
        )
        local.saveRadioChannelsNoToIdsMap(
            ChannelToDbMapper.toRadioChannelNoWithIdsMap(composedChannels)
        )
    }

    fun saveComposedChannels(composedChannels: List<ChannelComposed>) {
        local.saveComposedChannels(ChannelToDbMapper.toDb(composedChannels))
    }

    /**
     * Pages in two stages. First, if one response holds fewer channel entries than its total, one
     * more request is made at the next offset and the two lists are joined. Then, while any
     * channel reports more programmes than it has loaded, the method calls itself with a larger
     * offset and merges the results per channel.
     */
    internal fun getPlaybillsByTime(
        channelIds: List<String>,
        playbillStartTime: Long,
        playbillEndTime: Long,
        playBillOffset: Int = 0,
    ): Single<List<ChannelPlaybill>> {
        // Declared anew on each call and captured by the lambdas below; it grows only in the zip
        // combiner, after the follow-up response arrives.
        var allEpgDataIsAcceptedCount = 0
        // A var because it is replaced by the follow-up request with the advanced offset.
        var playbillRequest = ChannelMapper.playbillsByTimeRequest(
            channelIds,
            playbillStartTime,
            playbillEndTime,
            playBillOffset
        )

        // Only this first request is passed through the flow control; the follow-up request below
        // and the recursive calls' first requests are built the same way, but only this Single is
        // wrapped here.
        return playbillFlowControl
            .scheduleRequest(
                retrofitApi.getPlaybills(
                    versionsStorage.getUserPlaybillsListFilter(),
                    playbillRequest,
                )
            )
            .flatMap<List<ChannelPlaybill>> { response ->
                val responsePlaybillsLite: List<ChannelPlaybill>? = response.channelPlaybills?.toMutableList()
                // A null channel list becomes empty, and the second stage then returns it as is,
                // because its largest lite count is 0.
                if (responsePlaybillsLite != null) {
                    // проверяем что мы получили все данные с эпг
                    val allEpgDataIsAccepted =
                        (responsePlaybillsLite.size >= Integer.parseInt(response.total) - allEpgDataIsAcceptedCount)
                    // total is parsed with parseInt, so a non-numeric total throws inside flatMap
                    // and reaches the subscriber as an error. For example, with total "30" and 30
                    // entries received, the list is returned directly.
                    if (allEpgDataIsAccepted) return@flatMap Single.just(responsePlaybillsLite)

                    // увеличиваем offset запроса программ и кол-во принятых программ с эпг сервиса
                    playbillRequest = ChannelMapper.playbillsByTimeRequest(
                        channelIds,
                        playbillStartTime,
                        playbillEndTime,
                        allEpgDataIsAcceptedCount + responsePlaybillsLite.size
                    )

                    // With total "30" and 20 entries received, the follow-up request uses offset 0
                    // + 20, and its entries are appended after these 20.
                    return@flatMap Single.just(responsePlaybillsLite)
                        .zipWith(
                            retrofitApi.getPlaybills(
                                versionsStorage.getUserPlaybillsListFilter(),
                                playbillRequest,
                            ).map { it.channelPlaybills.orEmpty() },
                            BiFunction<List<ChannelPlaybill>, List<ChannelPlaybill>, List<ChannelPlaybill>> { loaded, next ->
                                allEpgDataIsAcceptedCount += loaded.size
                                loaded + next
                            }
                        )

                } else return@flatMap Single.just(emptyList<ChannelPlaybill>())
            }
            .flatMap<List<ChannelPlaybill>> { playbills ->
                // догружаем программы каналов, если получены не все, и объединяем их по каналам
                val loadedLitesCount = playbills.maxOfOrNull { it.playbillLites?.size ?: 0 } ?: 0
                // toString followed by toIntOrNull tolerates any declared type; a null or
                // non-numeric count counts as 0, meaning nothing more is pending for that channel.
                val hasMorePlaybills = playbills.any { playbill ->
                    (playbill.playbillCount.toString().toIntOrNull() ?: 0) >
                            playBillOffset + (playbill.playbillLites?.size ?: 0)
                }
                // For example, at offset 0 a channel with a count of 25 and 10 lites still has
                // more, because 25 > 0 + 10; it stops only when no channel has lites or none has
                // more pending.
                if (loadedLitesCount == 0 || !hasMorePlaybills) return@flatMap Single.just(playbills)

                // The recursion advances the offset by the largest lite count across channels, for
                // example from 0 to 10. The merge keeps only channels that are present in both
                // lists, in this page's order.
                Single.just(playbills)
                    .zipWith(
                        getPlaybillsByTime(
                            channelIds,
                            playbillStartTime,
                            playbillEndTime,
                            playBillOffset + loadedLitesCount
                        ),
                        BiFunction<List<ChannelPlaybill>, List<ChannelPlaybill>, List<ChannelPlaybill>> { page, nextPages ->
                            HuaweiChannelRepoPlaybillsMerge(page, nextPages)
                        }
                    )
            }
    }

    /**
     * Obtains checkLock first and then requests catch-up playback of the playbill; mediaId
     * defaults to the channel's liveTvId.
     */
    fun authPlayCatchUp(
        channel: ChannelForPlaying,
        playbillId: String,
        mediaId: String = channel.liveTvId,
    ): Single<PlayChannelResponse> =
        getCheckLock().flatMap { checkLock ->
            this.retrofitApi.authPlayChannelPlaybill(
                AuthPlayChannelPlaybillRequest(
                    playbillId = playbillId,
                    mediaId = mediaId,
                    channelId = channel.platormId,
                    checkLock = checkLock
                )
            )
        }

    /**
     * Has the same checkLock-then-request order as authPlayCatchUp, with BTV as the default
     * business type.
     */
    fun authPlayChannel(
        channel: ChannelForPlaying,
        businessType: BusinessType = BusinessType.BTV,
        mediaId: String = channel.liveTvId,
    ): Single<PlayChannelResponse> =
        getCheckLock().flatMap { checkLock ->
            retrofitApi.authPlayChannel(
                AuthPlayChannelRequest(
                    mediaId = mediaId,
                    channelId = channel.platormId,
                    businessType = businessType,
                    checkLock = checkLock,
                )
            )
        }
}
