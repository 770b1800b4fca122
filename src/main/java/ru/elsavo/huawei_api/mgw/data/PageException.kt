package ru.elsavo.huawei_api.mgw.data

/**
 * Why a page's shelves could not be loaded: the server refused the device's time zone (HTTP 451)
 * or anything else.
 */
sealed class PageException(open val pageId: String) {
    data class TimeZone(override val pageId: String) : PageException(pageId)
    data class Other(override val pageId: String) : PageException(pageId)
}
