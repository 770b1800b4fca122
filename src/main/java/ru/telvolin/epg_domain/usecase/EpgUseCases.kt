package ru.telvolin.epg_domain.usecase

import io.reactivex.Observable
import io.reactivex.Single
import ru.elsavo.common_api.dom.BaseCoroutineUseCase
import ru.elsavo.common_api.entity.channel.ChannelForPlaying
import ru.elsavo.common_api.entity.channel.ChannelForUi
import ru.elsavo.common_api.entity.channel.PlaybillDetailsForUI
import ru.telvolin.epg_domain.model.ChannelFilterResult
import ru.telvolin.epg_domain.model.PlayBillCategory

abstract class LockChannelUseCase : BaseCoroutineUseCase<ChannelForPlaying, Unit>()

abstract class UnlockChannelUseCase : BaseCoroutineUseCase<UnlockChannelUseCase.Param, Unit>() {
    /** [flag] is the lock kind the platform expects, null for the default. */
    data class Param(val channel: ChannelForPlaying, val flag: String?)
}

abstract class AddChannelFavoriteUseCase : BaseCoroutineUseCase<ChannelForPlaying, Unit>()

abstract class DeleteChannelFavoriteUseCase : BaseCoroutineUseCase<ChannelForPlaying, Unit>()

abstract class UpdateChannelsStateUseCase : BaseCoroutineUseCase<Unit, List<ChannelForUi>>()

abstract class UpdateLocksUseCase : BaseCoroutineUseCase<Unit, Unit>()

abstract class UpdateFavoritesUseCase : BaseCoroutineUseCase<Unit, Unit>() {
    final override suspend fun run(params: Unit) = run()

    abstract suspend fun run()
}

/** Current programme of each channel, as (platform id, programme) pairs. */
abstract class GetCurrentProgramsForChannelUseCase :
    BaseCoroutineUseCase<List<ChannelForUi>, List<Pair<String, PlaybillDetailsForUI>>>()

abstract class GetProgramsForBookmarkUseCase : BaseCoroutineUseCase<String, PlaybillDetailsForUI>()

/** Programmes of [Params.channel] around [Params.program] (around now when null). */
abstract class GetProgramsForUseCase : BaseCoroutineUseCase<GetProgramsForUseCase.Params, List<PlaybillDetailsForUI>>() {
    data class Params(val channel: ChannelForUi, val program: PlaybillDetailsForUI?)
}

abstract class GetProgramsBeforeUseCase : BaseCoroutineUseCase<GetProgramsBeforeUseCase.Params, List<PlaybillDetailsForUI>>() {
    data class Params(val channel: ChannelForUi, val program: PlaybillDetailsForUI)
}

abstract class GetProgramsAfterUseCase : BaseCoroutineUseCase<GetProgramsAfterUseCase.Params, List<PlaybillDetailsForUI>>() {
    data class Params(val channel: ChannelForUi, val program: PlaybillDetailsForUI)
}

/** Reloads one programme; the cached one is used unless [Params.forceUpdate]. */
abstract class UpdatePlaybillUseCase : BaseCoroutineUseCase<UpdatePlaybillUseCase.Params, PlaybillDetailsForUI>() {
    data class Params(val playbill: PlaybillDetailsForUI, val forceUpdate: Boolean = false) {
        val program: PlaybillDetailsForUI get() = playbill
    }
}

/** Loads the current programmes of [Params.channelIds] at [Params.epgsNowTime] into the cache. */
abstract class UpdateCurrentProgramsForUseCase : BaseCoroutineUseCase<UpdateCurrentProgramsForUseCase.Params, List<List<PlaybillDetailsForUI>>>() {
    data class Params(val channelIds: List<String>, val epgsNowTime: Long? = null) {
        val timestampMS: Long? get() = epgsNowTime
    }
}

/** All channels, again on each change. */
interface GetChannelListObservableUseCase {
    operator fun invoke(): Observable<List<ru.telvolin.epg_domain.model.mgw_channel.Channel>>
}

/** The channels again each time their list, locks or favourites change. */
interface GetPlatformChannelsChangedUseCase {
    operator fun invoke(): Observable<List<ru.telvolin.epg_domain.model.mgw_channel.Channel>>
}

interface GetChannelCategoriesUseCase {
    operator fun invoke(subjectIDs: ArrayList<String>): Single<List<PlayBillCategory>>
}

interface GetChannelCategoriesWithPictures {
    /** Categories of the subject [subjectId], or the top ones when null. */
    operator fun invoke(subjectId: String?): Single<List<PlayBillCategory>>
}

interface GetAllChannelInfoFromNetworkUseCase {
    suspend fun run(): ChannelFilterResult
}

interface GetAllChannelInfoFromDbUseCase {
    suspend fun run(): ChannelFilterResult
}

interface SaveChannelsAreaCodeUseCase {
    suspend fun run(areaCode: String)
}

interface ClearMainPageCacheUseCase {
    suspend fun run()
}

interface ContentIsAllowedToShowInListsUseCase {
    /** Whether content of [rating] may be listed under the current parental control. */
    operator fun invoke(rating: Int): Boolean
}

interface SubscribeToParentControlChangedUseCase {
    /** Emits the new rating id on each parental control change. */
    operator fun invoke(): Observable<String>
}

interface GetRatingIdUseCase {
    operator fun invoke(): Int
}

/** [updateDelay] is the period of the later refreshes in ms, 0 or less for a single one. */
data class EpgCacheUpdateParam(val isForced: Boolean, val updateDelay: Long)

/** Reloads the current programmes of channels whose cache runs short, then keeps doing so. */
interface EpgCacheUpdateExpiredUseCase {
    fun run(params: EpgCacheUpdateParam)
}

/** Each channel with the number of programmes cached for it from now on. */
abstract class GetEpgCountForChannelUseCase : BaseCoroutineUseCase<List<ChannelForUi>, List<Pair<ChannelForUi, Int>>>()

/** Applies new playbill versions to the programme cache. */
abstract class EpgCacheApplyVersionsUseCase :
    ru.elsavo.common_api.dom.SingleUseCase<ru.elsavo.common_api.entity.channel.ChannelPlaybillVersions, Any>()

/** Writes the IPTV channels into the TV input framework's channel list (TvContract). */
interface SaveIptvChannelsToTifUseCase {
    suspend operator fun invoke(channels: List<ru.telvolin.epg_domain.model.mgw_channel.Channel>)
}
