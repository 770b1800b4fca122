package ru.telvolin.mtstv

import atv.version.mts.R
import java.util.concurrent.TimeUnit
import ru.elsavo.common_api.entity.channel.PlaybillDetailsForUI
import ru.telvolin.mgw_domain.model.program.MgwProgram

/**
 * The MGW programme in the EPG's UI shape. Time left and the elapsed share are taken from the
 * clock at mapping time ([getString] gives the "less than a minute" text); genres and countries
 * are joined by ", ".
 */
fun MgwProgram.toPlaybillModel(getString: (Int) -> String): PlaybillDetailsForUI {
    val now = System.currentTimeMillis()
    val duration = (endTimeMillis - startTimeMillis).coerceAtLeast(1L)
    val isLive = now in startTimeMillis until endTimeMillis
    val minutesLeft = TimeUnit.MILLISECONDS.toMinutes(endTimeMillis - now)
    return PlaybillDetailsForUI(
        id = id,
        name = title,
        description = description,
        timeToEnd = when {
            !isLive -> ""
            minutesLeft < 1 -> getString(R.string.less_than_minute_left)
            else -> "$minutesLeft мин"
        },
        percentToEnd = if (isLive) (now - startTimeMillis).toFloat() / duration else 0F,
        genre = genres.joinToString(", ") { it.title },
        country = countries.joinToString(", ") { it.name },
        produceDate = produceDate,
        ratingId = ageRestriction.toIntOrNull() ?: 0,
        ageRating = displayAgeRestriction,
        year = year,
        posters = posterUrls,
        channelId = channelId,
        startTime = startTimeMillis,
        endTime = endTimeMillis,
        programCode = gid,
        active = isLive,
        contentLink = promoContentLink.orEmpty(),
        isRecorded = isRecorded,
    )
}
