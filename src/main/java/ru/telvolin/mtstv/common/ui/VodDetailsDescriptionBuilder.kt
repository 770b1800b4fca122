/*
 * Builds short text pieces for a VOD description: up to two genres, up to two production zones, a
 * formatted duration and a production year. Each static helper returns an empty string when there
 * is nothing to show.
 */
package ru.telvolin.mtstv.common.ui

import ru.telvolin.mtstv.huawei.api.data.entity.vod.VodDetails

class VodDetailsDescriptionBuilder {

    val divider = "  |  "

    companion object {

        @JvmStatic
        fun getGenreIfNeeded(details: VodDetails): String {
            // Names are joined with a comma and a non-breaking space, so a name never wraps away
            // from its comma. No genres gives an empty string.
            return details.genres.take(2).joinToString(",\u00A0", "", "") { it.name.toString() }
        }

        @JvmStatic
        fun getProduceZoneIfNeeded(details: VodDetails): String {
            return details.produceZones.take(2).joinToString(",\u00A0", "", "") { it.name.toString() }
        }

        @JvmStatic
        fun getVodDurationIfNeeded(details: VodDetails): String {
            var duration = details.elapseTime?.toInt() ?: 0
            // Without an elapse time, fall back to the "duration" custom field of the first media file that has one
            if (duration == 0) {
                val mediaFileWithDuration =
                    details.mediaFiles.firstOrNull { file -> file.customFields?.firstOrNull { it.key == "duration" }?.values?.firstOrNull()?.isNotEmpty() == true }
                if (mediaFileWithDuration != null) {
                    duration =
                        mediaFileWithDuration.customFields?.firstOrNull { it.key == "duration" }?.values?.firstOrNull()?.toIntOrNull() ?: 0
                }
            }

            if (duration == 0) {
                return ""
            }

            // The value is taken as seconds. For example, 3900 gives min 65 and hour 1, then min
            // 5, which formats as "1 ч 05 мин". Under 60 seconds it gives an empty string.
            var min = duration / 60
            val hour = min / 60
            min %= 60
            return if (hour > 0) {
                "%d ч %02d мин".format(hour, min)
            } else if (min > 0) "%02d мин".format(min)
            else ""
        }

        @JvmStatic
        fun getProduceDateIfNeeded(details: VodDetails): String {
            val date = details.produceDate
            // Only an eight-digit value is accepted, and its first four digits are kept. For
            // example, "20190315" gives "2019".
            return if (date != null && date.matches(Regex("\\d{8}"))) date.substring(0, 4) else ""
        }
    }
}
