/*
 * Builds program detail models for the program guide from either a live PlaybillLite or a full
 * PlaybillDetailsResponse, and converts between the detail model and the bottom-bar model. Both
 * builders share the same helpers: mapPercentToEnd measures playback progress against the current
 * clock, isPlayNow derives a live flag from it, mapEndTime renders the remaining time as localized
 * text, and getParameterByKey reads custom fields. Because of the clock, the same input gives
 * different timeToEnd and percentToEnd values at later calls. A null input yields
 * PlaybillDetailsForUI.createEmpty().
 */
package ru.elsavo.huawei_api.z_huawei_temp.dom.mapper

import android.content.Context
import androidx.core.view.safeLet
import atv.version.mts.R
import ru.telvolin.mtstv.huawei.api.data.entity.vod.toBooleanByOneOrZero
import ru.telvolin.mtstv.huawei.api.data.entity.channels.PlaybillLite
import ru.telvolin.mtstv.huawei.api.data.mapper.PlaybillDetailMapper
import ru.telvolin.mtstv.huawei.api.domain.model.NamedParameter
import ru.telvolin.mtstv.inject
import ru.elsavo.common_api.entity.channel.EpgBottomProgramForUI
import ru.elsavo.common_api.entity.channel.PlaybillDetailsForUI
import ru.elsavo.huawei_api.z_huawei_temp.data.api.entity.response.channels.PlaybillDetailsResponse

class PlaybillDetailMapperImpl : PlaybillDetailMapper {
    private val context: Context by inject()
    /**
     * Reads context in the initializer, so the injected Context must be obtainable when the mapper
     * is constructed.
     */
    private val resources = context.resources
    /**
     * Remaining minutes come from integer division of (end - now) by 60000. Under 60 minutes the
     * text shows minutes only. From 60 up to 99998 it shows hours plus leftover minutes; for
     * example, 135 gives 2 hours and 15 minutes. A negative or larger value, a null end, or a
     * program that is not playing gives an empty string.
     */
    private fun mapEndTime(endTime: Long?, isPlayNow: Boolean): String {
        return if (isPlayNow) {
            val current = System.currentTimeMillis()
            endTime?.let {
                val timelessEndTime = (it - current) / 1000 / 60

                when (timelessEndTime.toInt()) {
                    in (0..59) -> context.getString(R.string.time_remaining_epg_programs) + " " + resources.getQuantityString(R.plurals.epg_minutes, timelessEndTime.toInt(), timelessEndTime.toInt())
                    in (60 until 99999) -> context.getString(R.string.time_remaining_epg_programs) + " " + context.resources.getQuantityString(R.plurals.hours, timelessEndTime.toInt() / 60, timelessEndTime.toInt() / 60) + " " + context.resources.getQuantityString(R.plurals.epg_minutes, timelessEndTime.toInt() % 60, timelessEndTime.toInt() % 60)
                    else -> ""
                }
            } ?: ""
        } else {
            ""
        }
    }

    /**
     * Custom-field values come from getParameterByKey, so any missing key becomes an empty string.
     */
    override fun detailsFromPlaybillLite(livePlaybillLite: PlaybillLite?): PlaybillDetailsForUI {
        return if (livePlaybillLite != null) {
            val isPlayNow = livePlaybillLite.run { isPlayNow(startTime, endTime) }
            // The name becomes the stub string when ID is absent or not numeric. For the age
            // rating, -1 gives an empty string, 21 gives "18+" and any other value n gives "n+";
            // for example, 16 gives "16+". A null rating gives ratingId 0 and an empty age rating.
            PlaybillDetailsForUI(
                id = livePlaybillLite.run { ID ?: "" },
                name = if (livePlaybillLite.ID?.toLongOrNull() == null) context.getString(R.string.programNameStub) else livePlaybillLite.run { name ?: ""},
                description = "",
                timeToEnd = livePlaybillLite.run { mapEndTime(endTime, isPlayNow) },
                percentToEnd = livePlaybillLite.run { mapPercentToEnd(startTime, endTime) },
                genre = livePlaybillLite.run { getParameterByKey(customFields, "genreName") },
                country = "",
                produceDate = "",
                ratingId = livePlaybillLite.rating?.id?.toInt() ?: 0,
                ageRating = livePlaybillLite.rating?.id?.let { if (it.toInt() == -1) "" else if (it.toInt() == 21) "18+" else "${it.toInt()}+" } ?: "",
                year = livePlaybillLite.run { getParameterByKey(customFields, "year") },
                posters = livePlaybillLite.picture?.posters ?: listOf(),
                channelId = livePlaybillLite.channelID ?: "",
                startTime = livePlaybillLite.startTime ?: 0,
                endTime = livePlaybillLite.endTime ?: 0,
                programCode = livePlaybillLite.run { getParameterByKey(customFields, "programCode") },
                isRecorded = false,
                contentLink = livePlaybillLite.run { getParameterByKey(customFields, "contentLink") },
                shortDescription = livePlaybillLite.run { getParameterByKey(customFields, "programDesc") }
            )
        } else {
            PlaybillDetailsForUI.createEmpty()
        }
    }

    fun detailFromNetwork(source: PlaybillDetailsResponse?): PlaybillDetailsForUI {
        // A response that is present but has no playbillDetail is treated like a null response.
        return if (source == null || source.playbillDetail == null) {
            PlaybillDetailsForUI.createEmpty()
        } else {
            // produceDate keeps only its first four characters through substring(0..3), so a
            // non-null produceDate must be at least four characters long. Country is the short
            // name of the first country only.
            PlaybillDetailsForUI(
                id = source.playbillDetail!!.run { id } ?: "",
                name = source.playbillDetail!!.run { name } ?: "",
                description = source.playbillDetail!!.run { introduce } ?: "",
                timeToEnd =
                source.playbillDetail!!.run { mapEndTime(endTime, isPlayNow(startTime, endTime)) },
                percentToEnd = source.playbillDetail!!.run { mapPercentToEnd(startTime, endTime) },
                genre = source.playbillDetail!!.run { genres?.firstOrNull()?.genreName }
                        ?: source.playbillDetail!!.run {
                            // The custom field genreName is used only when there are no genres or
                            // the first genre has no name.
                            getParameterByKey(customFields, "genreName")
                        },
                country = source.playbillDetail!!.run { countries?.firstOrNull()?.shortName } ?: "",
                produceDate = source.playbillDetail!!.run { produceDate }?.substring(0..3) ?: "",
                ratingId = source.playbillDetail!!.run { rating?.id ?: 0 }.toInt(),
                ageRating = source.playbillDetail!!.run { rating?.id?.let { if (it.toInt() == -1) "" else if (it.toInt() == 21) "18+" else "${it.toInt()}+" } }
                        ?: "",
                year = source.playbillDetail!!.run { year } ?: source.playbillDetail!!.run {
                    // The custom field year is used only when the detail's own year is null.
                    getParameterByKey(customFields, "year")
                },
                posters = source.playbillDetail!!.run { picture?.posters } ?: listOf(),
                channelId = source.playbillDetail!!.run { channelDetail?.id } ?: "",
                startTime = source.playbillDetail!!.run { startTime } ?: 0,
                endTime = source.playbillDetail!!.run { endTime } ?: 0,
                programCode = source.playbillDetail!!.run {
                    getParameterByKey(customFields, "programCode")
                },
                isRecorded = false,
                contentLink = source.playbillDetail!!.run {
                    getParameterByKey(customFields, "contentLink")
                },
                shortDescription = source.playbillDetail!!.run { getParameterByKey(customFields, "programDesc") }
            )
        }
    }

    /**
     * Only the fields that the bottom-bar model holds are carried over.
     */
    override fun toEpgBottomProgram(playbillBottomProgram: PlaybillDetailsForUI): EpgBottomProgramForUI =
        EpgBottomProgramForUI(
            id = playbillBottomProgram.id,
            name = playbillBottomProgram.name,
            description = playbillBottomProgram.run {
                // Falls back to shortDescription when the full description is empty, as
                // detailsFromPlaybillLite always leaves it.
                if (description.isEmpty()) shortDescription else description
            },
            genre = playbillBottomProgram.genre,
            country = playbillBottomProgram.country,
            ageRating = playbillBottomProgram.ageRating,
            posters = playbillBottomProgram.posters,
            startTime = playbillBottomProgram.startTime,
            endTime = playbillBottomProgram.endTime,
            isRecorded = playbillBottomProgram.isRecorded
        )

    /**
     * Fields that EpgBottomProgramForUI lacks, such as ratingId, timeToEnd and channelId, keep
     * whatever createEmpty supplies. isRecorded is not copied back either.
     */
    override fun toPlaybillDetails(epgBottomProgram: EpgBottomProgramForUI): PlaybillDetailsForUI =
        PlaybillDetailsForUI.createEmpty().copy(
            id = epgBottomProgram.id,
            name = epgBottomProgram.name,
            description = epgBottomProgram.description,
            genre = epgBottomProgram.genre,
            country = epgBottomProgram.country,
            ageRating = epgBottomProgram.ageRating,
            posters = epgBottomProgram.posters,
            startTime = epgBottomProgram.startTime,
            endTime = epgBottomProgram.endTime
        )

    /**
     * Returns the first value of the first parameter with a matching key. It gives an empty string
     * when the list is null, the key is absent, or that parameter has no values.
     */
    private fun getParameterByKey(customFields: List<NamedParameter>?, key: String): String {
        return customFields?.firstOrNull { it.key == key }?.values?.firstOrNull() ?: ""
    }

    /**
     * Progress is truncated to an int, so only 1 to 99 percent counts as live. For example, 0.6
     * percent becomes 0 and returns false; missing times also return false.
     */
    private fun isPlayNow(startTime: Long?, endTime: Long?): Boolean {
        return when (mapPercentToEnd(startTime, endTime).toInt()) {
            in (1..99) -> true
            else -> false
        }
    }

    /**
     * The result is (now - start) / (end - start) × 100. For example, with 30 minutes elapsed of a
     * 60-minute program it is 50. It goes below 0 before the start and above 100 after the end.
     */
    private fun mapPercentToEnd(startTime: Long?, endTime: Long?): Float {
        // Inside this block, this is the current time in milliseconds, and calculateDiff uses it
        // as now.
        return with(System.currentTimeMillis()) {
            var diff = 0f
            // Share of the program that has already been played
            val calculateDiff = { start: Long, end: Long -> diff = (this - start).toFloat() / (end - start) }
            // diff stays 0 unless safeLet runs calculateDiff. When start equals end, the float
            // division yields Infinity or NaN instead of throwing.
            calculateDiff.safeLet(startTime, endTime)
            diff * 100
        }
    }

}
