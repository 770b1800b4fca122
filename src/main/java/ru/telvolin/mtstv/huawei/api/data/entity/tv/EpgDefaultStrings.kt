/*
 * Bundles six strings: four start-time formats and texts for a missing program or description.
 */
package ru.telvolin.mtstv.huawei.api.data.entity.tv

data class EpgDefaultStrings(
    val startTimeFormat: String,
    val startTimeTomorrowFormat: String,
    val startTimeYesterdayFormat: String,
    val startTimeTodayFormat: String,
    val noProgram: String,
    val noDescription: String,
)
