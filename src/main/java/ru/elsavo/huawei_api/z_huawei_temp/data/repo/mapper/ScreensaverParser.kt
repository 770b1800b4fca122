/*
 * Parses a JSON array of string arrays into screensaver entries, taking the destination from the
 * first item and the logo image from the second.
 */
package ru.elsavo.huawei_api.z_huawei_temp.data.repo.mapper

import com.google.gson.Gson
import ru.elsavo.huawei_api.z_huawei_temp.data.storage.entity.ScreensaverConfigData

internal class ScreensaverParser {
    /**
     * Any exception while parsing or casting is caught, and the result is then an empty list.
     */
    private fun parseContentJson(content: String) =
        runCatching {
            Gson().fromJson(content, List::class.java) as List<List<String>>
        }.getOrDefault(emptyList())

    fun parse(value: String): List<ScreensaverConfigData> {
        val listOfValues = parseContentJson(value)
        // Inner arrays with fewer than two items are skipped, and items after the second are
        // ignored.
        return listOfValues.mapNotNull { values ->
            if (values.size < 2) {
                null
            } else {
                ScreensaverConfigData(
                    destination = values[0],
                    logoImage = values[1],
                )
            }
        }
    }
}
