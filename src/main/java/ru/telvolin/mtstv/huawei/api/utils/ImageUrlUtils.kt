/*
 * Expands image paths that start with a case-insensitive {bu}/ placeholder into full URLs, using
 * either the http base URL or the server URL plus the base URL's path.
 */
package ru.telvolin.mtstv.huawei.api.utils

import android.net.Uri

import kotlin.text.Regex
import kotlin.text.RegexOption

object ImageUrlUtils {

    val BASE_URL_IMAGE_REGEXP = Regex("^\\{bu\\}/(.*)$", RegexOption.IGNORE_CASE)

    fun buildImageUrl(imageBaseUrl: String, relativeImageUrl: String, serverUrl: String = ""): String {
        return if (relativeImageUrl.isBlank()) {
            ""
        } else {
            val uri = Uri.parse(imageBaseUrl)
            // Non-http base urls contribute only their path, prefixed with the server url
            val baseUrl = if (uri.scheme?.contains("http") == true) imageBaseUrl else "$serverUrl${uri.path}"

            // With base B, "{bu}/a/b.png" becomes "B/a/b.png", and paths without the placeholder
            // come back unchanged.
            return relativeImageUrl.replace(BASE_URL_IMAGE_REGEXP, "$baseUrl/$1")
        }
    }
}
