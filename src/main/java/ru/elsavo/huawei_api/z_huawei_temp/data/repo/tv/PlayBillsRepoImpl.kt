/*
 * Fetches TV program schedules (playbills) and single program details from HuaweiNetworkClient and
 * returns them as Rx Singles; the schedule-version lookup is the one suspend call. Most list calls
 * split channel ids into groups of 30. Each group becomes one request, or a chain of paged
 * requests, sent through the HuaweiFlowControl for that kind of request. The filter fields come
 * from PersonalDataVersionsStorage each time a request is built. Paged list results are merged per
 * channel in recursivePlaybillsGet, and playbill ids that do not parse as Long are answered
 * locally without a network call.
 */
package ru.elsavo.huawei_api.z_huawei_temp.data.repo.tv

import io.reactivex.Flowable
import io.reactivex.Single
import okio.applyIoToIoSchedulers
import ru.telvolin.mtstv.huawei.api.data.entity.Paginator
import ru.telvolin.mtstv.huawei.api.data.entity.channels.PlaybillLite
import ru.telvolin.mtstv.huawei.api.data.entity.channels.PlaybillsResponse
import ru.telvolin.mtstv.huawei.api.data.entity.channels.PlaybillsResponse.ChannelPlaybill
import ru.telvolin.mtstv.huawei.api.domain.usecase.PlayBillsRepo
import ru.elsavo.common_api.RxSchedulersProvider
import ru.elsavo.common_api.entity.channel.PlaybillDetailsForUI
import ru.elsavo.huawei_api.util.HuaweiFlowControl
import ru.elsavo.huawei_api.z_huawei_temp.data.api.HuaweiNetworkClient
import ru.elsavo.huawei_api.z_huawei_temp.data.api.entity.request.channels.CurrentPlaybillsRequest
import ru.elsavo.huawei_api.z_huawei_temp.data.api.entity.request.channels.PlaybillDetailsRequest
import ru.elsavo.huawei_api.z_huawei_temp.data.api.entity.request.channels.PlaybillsRequest
import ru.elsavo.huawei_api.z_huawei_temp.data.api.entity.request.channels.QueryPlaybillVersionRequest
import ru.elsavo.huawei_api.z_huawei_temp.data.storage.PersonalDataVersionsStorage
import ru.elsavo.huawei_api.z_huawei_temp.data.repo.mapper.channels.ChannelMapper
import ru.elsavo.huawei_api.z_huawei_temp.dom.mapper.PlaybillDetailMapperImpl
import java.util.Calendar

/**
 * dummyProgramName is only used as the program name given back for non-numeric playbill ids by
 * getPlaybillDetails(playbill).
 */
class PlayBillsRepoImpl(
    private val retrofitApi: HuaweiNetworkClient,
    private val versionsStorage: PersonalDataVersionsStorage,
    private val dummyProgramName: String,
    private val playbillDetailMapper: PlaybillDetailMapperImpl,
) : PlayBillsRepo {

    /**
     * Each of the three HuaweiFlowControl instances wraps only one kind of request (list, current,
     * details), so their minInterval settings of 200, 300 and 200 apply separately.
     */
    private val playbillListFlowControl = HuaweiFlowControl(
        minInterval = 200,
    )
    private val currentPlaybillsFlowControl = HuaweiFlowControl(
        minInterval = 300,
    )
    private val playbillDetailsFlowControl = HuaweiFlowControl(
        minInterval = 200,
    )

    /**
     * Builds one current-playbill request for a single chunk of channel ids and passes the context
     * values through unchanged. The result holds one inner list per channel entry of the response,
     * in response order, with each program mapped to PlaybillDetailsForUI.
     */
    private fun getCurrentPlaybillsInternal(channelIds: List<String>, timesmtapMS: Long) =
        currentPlaybillsFlowControl.scheduleRequest(retrofitApi.getCurrentPlaybillForChannels(
            fields = versionsStorage.getUserPlaybillsListFilter(),
            body = CurrentPlaybillsRequest(
                queryChannel = CurrentPlaybillsRequest.QueryChannel(null, channelIds, isReturnAllMedia = "0"),
                queryPlaybillContext = CurrentPlaybillsRequest.QueryPlaybillContext(
                    timesmtapMS.toString(), "0", "20", "20", "1",
                ),
                needChannel = "0",
            ),
        ))
        .map { it.currentPlaybillsInternalStep() }
        .map { response ->
            response.map { playbillDetail -> playbillDetail.map { playbillDetailMapper.detailsFromPlaybillLite(it) } }
        }

    /**
     * Callers add applyIoToIoSchedulers on top of the subscribeOn here; the network detail is
     * converted by playbillDetailMapper.detailFromNetwork.
     */
    private fun getPlaybillDetailsInternal(playbillId: String) =
        playbillDetailsFlowControl.scheduleRequest(retrofitApi.getPlaybillDetails(
            fields = versionsStorage.getUserPlaybillDetailFilter(),
            body = PlaybillDetailsRequest(playbillID = playbillId),
        ))
            .subscribeOn(RxSchedulersProvider.io)
            .map { playbillDetailMapper.detailFromNetwork(it) }

    /**
     * getRequest turns channel ids, time and an offset into a request. The non-recursive path
     * sends a single request at offset 0 and returns only what that one response holds, even when
     * the server has more programs.
     */
    private fun getPlaybills(
        channelIds: List<String>,
        time: Long,
        getRequest: (List<String>, Long, Int) -> PlaybillsRequest,
        useRecursiveGet: Boolean = true,
    ): Single<List<ChannelPlaybill>> =
        if (useRecursiveGet) {
            // dataProvider is called once per page with that page's offset, and each page reports
            // PLAYBILLS_PAGE_SIZE as its count, so the offsets go 0, 100, 200 and so on.
            recursivePlaybillsGet(
                dataProvider = { startOffset ->
                    playbillListFlowControl.scheduleRequest(retrofitApi.getPlaybills(
                        versionsStorage.getUserPlaybillsListFilter(),
                        getRequest(channelIds, time, startOffset),
                    ))
                        .map { it.playbillsPaginatorPage(startOffset) }
                },
            )
        } else {
            playbillListFlowControl.scheduleRequest(retrofitApi.getPlaybills(
                versionsStorage.getUserPlaybillsListFilter(),
                getRequest(channelIds, time, 0),
            ))
                .map { it.playbillsFromResponse() }
        }

    /**
     * For example, 65 channel ids give chunks of 30, 30 and 5, which means three independent
     * fetches. Single.concat subscribes to them in order and keeps chunk order in the flattened
     * result, and an empty id list gives an empty list.
     */
    private fun getPlaybillsAll(
        channelIds: List<String>,
        time: Long,
        getRequest: (List<String>, Long, Int) -> PlaybillsRequest,
        useRecursiveGet: Boolean = true,
    ): Single<List<ChannelPlaybill>> =
        channelIds.chunked(30)
            .map { getPlaybills(it, time, getRequest, useRecursiveGet) }
            .let { Single.concat(Flowable.fromIterable(it), 2) }
            .toList()
            .map { it.flatten() }

    // Merges the pages per channel and keeps requesting while some channel has fewer programs than its playbillCount
    internal fun recursivePlaybillsGet(
        dataProvider: (
            startOffset: Int,
        ) -> Single<Paginator<ChannelPlaybill>>,
        output: MutableMap<String, ChannelPlaybill> = mutableMapOf(),
        currentOffset: Int = 0,
    ): Single<List<ChannelPlaybill>> =
        dataProvider(currentOffset)
            .flatMap { response ->
                response.items.forEach { programs ->
                    val channelId = programs.channelDetail?.id.orEmpty()
                    // A channel seen before gets this page's programs appended after its cached
                    // ones; a new channel is stored as it came. Entries without channelDetail id
                    // all share the key given by orEmpty.
                    output[channelId]?.let { cachedPrograms ->
                        val mergedPrograms = cachedPrograms.playbillLites.orEmpty()
                            .toMutableList()
                            .apply { addAll(programs.playbillLites.orEmpty()) }
                        output[channelId] = cachedPrograms.copy(playbillLites = mergedPrograms)
                    } ?: output.put(channelId, programs)
                }
                // For example, if playbillCount is 250, the first page leaves 100 cached, so 250 >
                // 100 and another page is requested at offset 100. After the third page 250 are
                // cached and this channel no longer counts as incomplete.
                val hasIncompleteChannels = output.values.firstOrNull { programs ->
                    val totalCount = programs.playbillCount?.toInt() ?: 0
                    val cachedCount = programs.playbillLites?.size ?: 0
                    totalCount > cachedCount
                }
                // Paging continues while any merged channel still holds fewer programs than its
                // playbillCount, up to offset 1000; the next request starts at currentOffset plus
                // this page's count.
                if (hasIncompleteChannels != null && currentOffset <= 1000) {
                    // The offset check uses the offset just fetched, so with pages of 100 the last
                    // request can start at 1100, which makes twelve requests at most. output is
                    // the same map passed down each step.
                    recursivePlaybillsGet(dataProvider, output, currentOffset + response.count)
                } else {
                    // mutableMapOf keeps insertion order, so channels come out in the order they
                    // first appeared across pages.
                    Single.just(output.values.toList())
                }
            }

    /**
     * Unlike getPlaybillsAll, Single.merge emits chunk results as they finish, so the order of the
     * per-channel lists across chunks is not fixed.
     */
    override fun getCurrentPlaybills(
        channelIds: List<String>,
        timesmtapMS: Long,
    ): Single<List<List<PlaybillDetailsForUI>>> =
        channelIds
            .chunked(30)
            .map { chunk -> getCurrentPlaybillsInternal(chunk, timesmtapMS) }
            .let { Single.merge(Flowable.fromIterable(it)).toList() }
            .map { it.flatten() }

    /**
     * Dummy ids are answered with the given playbill renamed to dummyProgramName, without any
     * request.
     */
    override fun getPlaybillDetails(playbill: PlaybillDetailsForUI): Single<PlaybillDetailsForUI> =
        if (playbill.id.isDummyPlaybillId()) {
            Single.just(playbill.copy(
                name = dummyProgramName,
            ))
        } else {
            getPlaybillDetailsInternal(playbill.id).applyIoToIoSchedulers()
        }

    /**
     * Same dummy check as the override, but a dummy id yields PlaybillDetailsForUI.createEmpty()
     * instead of a copy.
     */
    fun getPlaybillDetails(playbillId: String): Single<PlaybillDetailsForUI> =
        if (playbillId.isDummyPlaybillId()) {
            Single.just(PlaybillDetailsForUI.createEmpty())
        } else {
            getPlaybillDetailsInternal(playbillId).applyIoToIoSchedulers()
        }

    /**
     * Asks for versions from midnight seven days back to midnight seven days ahead; only hour,
     * minute and second are reset, so milliseconds keep their current value.
     */
    override suspend fun getPlaybillVersions(): Map<String, Map<String, String>> {
        val startDayTime = Calendar.getInstance().apply {
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            add(Calendar.DAY_OF_YEAR, -7)
        }
        val endDayTime = Calendar.getInstance().apply {
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            add(Calendar.DAY_OF_YEAR, 7)
        }
        val response = retrofitApi.getPlaybillVersions(
            versionsStorage.getUserPlaybillsListFilter(),
            QueryPlaybillVersionRequest(
                fromDate = startDayTime.timeInMillis.toString(),
                toDate = endDayTime.timeInMillis.toString(),
            ),
        )
        // Groups the response as channelID to (date to version); a repeated date for one channel
        // keeps the last version, and a null playbillVersion gives an empty map.
        return mutableMapOf<String, MutableMap<String, String>>().apply {
            response.playbillVersion?.forEach {
                if (!this.containsKey(it.channelID)) {
                    this[it.channelID] = mutableMapOf()
                }
                this[it.channelID]?.put(it.date, it.version)
            }
        }
    }

    /**
     * The window starts at searchTime itself and ends at 23:59:59 of its day plus searchDepthDays.
     * For example, 15:00 on day D with depth 7 ends at 23:59:59 on D+7.
     */
    private fun getPlaybillsAfterRequest(
        channelIds: List<String>,
        searchTime: Long,
        offset: Int = 0,
        searchDepthDays: Int = DEFAULT_SEARCH_DEPTH_IN_DAYS,
    ) = Calendar.getInstance().let { calendar ->
        calendar.timeInMillis = searchTime
        calendar.set(Calendar.HOUR_OF_DAY, 23)
        calendar.set(Calendar.MINUTE, 59)
        calendar.set(Calendar.SECOND, 59)
        calendar.add(Calendar.DAY_OF_YEAR, searchDepthDays)

        getPlaybillsRequest(
            channelIds = channelIds,
            startTime = searchTime,
            endTime = calendar.timeInMillis,
            offset = offset,
        )
    }

    /**
     * The window starts at midnight of searchTime's day minus searchDepthDays and ends at
     * searchTime. Descending sort puts the programs nearest to searchTime first.
     */
    private fun getPlaybillsBeforeRequest(
        channelIds: List<String>,
        searchTime: Long,
        offset: Int = 0,
        searchDepthDays: Int = DEFAULT_SEARCH_DEPTH_IN_DAYS,
    ) = Calendar.getInstance().let { calendar ->
        calendar.timeInMillis = searchTime
        calendar.set(Calendar.HOUR_OF_DAY, 0)
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.SECOND, 0)
        calendar.add(Calendar.DAY_OF_YEAR, -searchDepthDays)

        getPlaybillsRequest(
            channelIds = channelIds,
            startTime = calendar.timeInMillis,
            endTime = searchTime,
            offset = offset,
            sortType = STARTIME_DESCENDING_SORT,
        )
    }

    /**
     * count "100" matches PLAYBILLS_PAGE_SIZE, which the paged results report as their count; the
     * other codes are sent as-is.
     */
    private fun getPlaybillsRequest(
        channelIds: List<String>,
        startTime: Long,
        endTime: Long,
        offset: Int = 0,
        sortType: String = STARTIME_ASCENDING_SORT,
    ) = PlaybillsRequest(
        queryChannel = PlaybillsRequest.QueryChannel(
            channelIds = channelIds,
            contentType = "CHANNEL",
            isReturnAllMedia = "0",
        ),
        queryPlaybill = PlaybillsRequest.QueryPlaybill(
            type = "2",
            startTime = startTime.toString(),
            endTime = endTime.toString(),
            detailType = "2",
            count = "100",
            offset = offset.toString(),
            isFillProgram = "1",
            sortType = sortType,
        ),
        needChannel = "0",
    )

    /**
     * The function reference only receives ids, time and offset, so the search depth is always the
     * default of 7 days.
     */
    override fun getPlaybillsAfter(
        channelIds: List<String>,
        time: Long,
        useRecursiveGet: Boolean,
    ): Single<List<ChannelPlaybill>> =
        getPlaybillsAll(channelIds, time, ::getPlaybillsAfterRequest, useRecursiveGet)

    /**
     * Same pipeline as getPlaybillsAfter, differing only in the request builder's window and sort
     * order.
     */
    override fun getPlaybillsBefore(
        channelIds: List<String>,
        time: Long,
        useRecursiveGet: Boolean,
    ): Single<List<ChannelPlaybill>> =
        getPlaybillsAll(channelIds, time, ::getPlaybillsBeforeRequest, useRecursiveGet)

    /**
     * This path always pages and does not chunk, so every channel id goes into each request of the
     * chain.
     */
    fun getPlaybillsInTimeRange(
        channelIds: List<String>,
        playbillStartTime: Long,
        playbillEndTime: Long,
    ): Single<List<ChannelPlaybill>> =
        recursivePlaybillsGet(
            dataProvider = { startOffset ->
                playbillListFlowControl.scheduleRequest(retrofitApi.getPlaybills(
                    versionsStorage.getUserPlaybillsListFilter(),
                    ChannelMapper.playbillsByTimeRequest(
                        channelIds,
                        playbillStartTime,
                        playbillEndTime,
                        startOffset,
                    ),
                ))
                    .map { it.playbillsInTimeRangePage(startOffset) }
            },
        )

    /** Programs of each channel around the asked time: the ones before it, at it and after it. */
    private fun PlaybillsResponse.currentPlaybillsInternalStep(): List<List<PlaybillLite>> =
        channelPlaybills.orEmpty().map {
            it.prePlaybillLites.orEmpty() + it.playbillLites.orEmpty() + it.nextPlaybillLites.orEmpty()
        }

    private fun PlaybillsResponse.playbillsFromResponse(): List<ChannelPlaybill> = channelPlaybills.orEmpty()

    /** One page of a list request; every request asks for PLAYBILLS_PAGE_SIZE programs a channel. */
    private fun PlaybillsResponse.playbillsPaginatorPage(startOffset: Int) =
        Paginator(total.toIntOrNull() ?: -1, startOffset, PLAYBILLS_PAGE_SIZE, playbillsFromResponse())

    /**
     * Time-range pages are built the same way as list pages, so recursivePlaybillsGet steps by
     * PLAYBILLS_PAGE_SIZE here too.
     */
    private fun PlaybillsResponse.playbillsInTimeRangePage(startOffset: Int) = playbillsPaginatorPage(startOffset)

    // имеет смысл считать все айди кроме числовых - это заглушки
    fun String.isDummyPlaybillId() =
        (toLongOrNull() == null)

    /**
     * Shared request constants for the builders above and for the paging step size.
     */
    private companion object {
        /** The count getPlaybillsRequest and ChannelMapper.playbillsByTimeRequest ask for. */
        const val PLAYBILLS_PAGE_SIZE = 100

        @Deprecated("похоже что это никогда не используется, и вообще getPlaybillsBefore не выполняется")
        const val DEFAULT_SEARCH_DEPTH_IN_DAYS = 7

        @Deprecated("сортировка по возрастанию, по стороне сервера?")
        const val STARTIME_ASCENDING_SORT = "STARTTIME:ASC"

        @Deprecated("сортировка по убыванию, по стороне сервера")
        const val STARTIME_DESCENDING_SORT = "STARTTIME:DESC"
    }
}
