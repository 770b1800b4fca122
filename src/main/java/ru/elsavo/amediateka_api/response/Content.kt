/*
 * @Keep stops shrinkers renaming fields that Gson matches to JSON keys.
 */
package ru.elsavo.amediateka_api.response

import androidx.annotation.Keep

@Keep
data class Content(
    val id: Int,
    val title: String,
    val url: String?,
    val webUrl: String?
)
