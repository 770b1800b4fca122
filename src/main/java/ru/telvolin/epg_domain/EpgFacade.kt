package ru.telvolin.epg_domain

import io.reactivex.Observable
import io.reactivex.Single
import java.util.ArrayList
import ru.elsavo.common_api.entity.channel.ChannelForPlaying
import ru.elsavo.common_api.entity.channel.ChannelForUi
import ru.elsavo.common_api.entity.channel.PlaybillDetailsForUI
import ru.telvolin.epg_domain.model.PlayBillCategory

/**
 * Live TV data for the screens: channels, categories, favourites, locks and programmes, from
 * Huawei or MGW depending on the config.
 */
interface EpgFacade {

    /** All channels, sorted by number; emits again on each change. */
    val allChannels: Observable<ArrayList<ChannelForUi>>

    /** Subscribed and unblocked channels. */
    val validChannels: ArrayList<ChannelForUi>

    val favouriteChannels: ArrayList<ChannelForUi>

    suspend fun addChannelToFavourites(channel: ChannelForUi): Result<Unit>

    suspend fun removeChannelFromFavourites(channel: ChannelForUi): Result<Unit>

    fun getCategories(onlyAllowed: Boolean): ArrayList<PlayBillCategory>

    fun getChannelByNumber(number: String, exactMatch: Boolean, isRadio: Boolean?): List<ChannelForUi>

    suspend fun getChannelsBySubjectId(subjectId: String): Result<List<Any>>

    fun getChannelsForCategory(category: PlayBillCategory, isRadio: Boolean?): ArrayList<ChannelForUi>

    /** Fills the current programme of each channel, then emits the same list. */
    fun getChannelsWithCurrentPrograms(channelList: List<ChannelForUi>): Single<List<ChannelForUi>>

    fun getProgramsAfter(channel: ChannelForUi, program: PlaybillDetailsForUI): Single<List<PlaybillDetailsForUI>>

    fun getProgramsBefore(channel: ChannelForUi, program: PlaybillDetailsForUI): Single<List<PlaybillDetailsForUI>>

    suspend fun lockChannel(channel: ChannelForPlaying): Result<Unit>

    suspend fun unLockChannel(channel: ChannelForPlaying, flag: String?): Result<Unit>

    suspend fun updateChannelsState(): Result<List<ChannelForUi>>

    fun getChannelByPlatformId(channelId: String): ChannelForUi?

    fun getProgramById(playbillId: String, forceUpdate: Boolean = false): Single<PlaybillDetailsForUI>

    fun getPrograms(channel: ChannelForUi, program: PlaybillDetailsForUI?): Single<List<PlaybillDetailsForUI>>

    fun updateProgram(program: PlaybillDetailsForUI): Single<PlaybillDetailsForUI>
}
