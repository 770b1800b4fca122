/*
 * Holds a date formatter built from the start-time pattern in the EPG default strings.
 */
package ru.telvolin.mtstv.huawei.api.data.mapper

import android.icu.text.SimpleDateFormat
import ru.telvolin.mtstv.huawei.api.data.entity.tv.EpgDefaultStrings

class PlayBillMapper(
    epgDefaultStrings: EpgDefaultStrings,
) {
    private val timeFormat = SimpleDateFormat(epgDefaultStrings.startTimeFormat)
}
