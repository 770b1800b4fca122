/*
 * Holds an optional list of ColdWarmItem entries, kept intact by @Keep.
 */
package ru.elsavo.huawei_api.mgw.model.data

import androidx.annotation.Keep

@Keep
data class ColdWarmIntro(
    val items: List<ColdWarmItem>?
)
