package ru.telvolin.mtstv.huawei.api.data.entity.base

/**
 * Sort orders of the VOD list requests; [toString] gives the value the request carries, the same
 * "FIELD:ORDER" form as the playbill requests' "STARTTIME:ASC".
 */
enum class SortType(private val value: String) {
    PRODICE_DATE_DESCENDING("PRODUCEDATE:DESC");

    override fun toString(): String = value
}
