/*
 * Pairs a subtitle language's short and full names, both private and nullable.
 */
package ru.telvolin.mtstv.huawei.api.data.entity.base

data class SubtitleLanguage(
    private val shortName: String?,
    private val fullName: String?,
)
