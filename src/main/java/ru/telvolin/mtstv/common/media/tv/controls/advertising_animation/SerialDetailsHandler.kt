/*
 * Turns loaded VodDetails into the SerialDescription event shown on the advert card and offers it
 * to the controller's queue. It builds the year, comma-joined genres, at most six comma-joined
 * production zones and the first poster.
 */
package ru.telvolin.mtstv.common.media.tv.controls.advertising_animation

import ru.telvolin.mtstv.huawei.api.data.entity.vod.VodDetails

internal class SerialDetailsHandler(
    private val controller: AdvertisingAnimationViewController
) : (VodDetails) -> Unit {
    override fun invoke(details: VodDetails) {
        val title = details.title
        val description = details.description
        // Takes the first four characters, so "2019-05-01" gives "2019"; a null date gives "", and
        // a date shorter than four characters throws.
        val year = details.produceDate?.substring(0, 4) ?: ""
        val genres = when {
            details.genres.isEmpty() -> ""
            details.genres.size == 1 -> details.genres.first()?.name ?: ""
            else -> {
                var tempValue = ""
                details.genres.forEach {
                    // A null genre entry appears as the text "null", since the safe call sits
                    // inside the string template.
                    tempValue += "${it?.name}, "
                }
                // Drops the trailing ", ", so ["Drama", "Comedy"] becomes "Drama, Comedy".
                tempValue.substring(0, tempValue.length - 2)
            }
        }
        val zones = when {
            details.produceZones.isEmpty() -> ""
            details.produceZones.size == 1 -> details.produceZones.first()?.name ?: ""
            else -> {
                var tempValue = ""
                // Two to six zones are all listed; with more, the else branch keeps only the first
                // six, so eight zones give six names.
                if (details.produceZones.size in 2..6) {
                    details.produceZones.forEach {
                        tempValue += "${it?.name}, "
                    }
                } else {
                    // Only the first six zones are listed
                    var count = 0
                    details.produceZones.forEach {
                        if (count < 6) {
                            tempValue += "${it?.name}, "
                            count++
                        }
                    }
                }
                tempValue.substring(0, tempValue.length - 2)
            }
        }
        // A null picture or poster list gives "", but an empty poster list makes first() throw.
        val previewUrl = details.picture?.posters?.first() ?: ""
        val vodId = details.vodID

        controller.eventsQueue.offer(
            AdvertisingAnimationEvent.SerialDescription(
                title = title,
                description = description,
                year = year,
                country = zones,
                genre = genres,
                picture = previewUrl,
                vodId = vodId
            )
        )
    }
}
