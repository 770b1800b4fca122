/*
 * Maps the push types from the common API to the smaller set of types used in push analytics.
 */
package ru.telvolin.mtstv.analytics.feature.push

import ru.elsavo.common_api.entity.push.PushType

enum class PushAnalyticsType {
    MOVIE, LIVE, PROGRAM, PRODUCT, CATEGORY, PROMOCODE, TEXT;

    companion object {
        fun fromPushType(pushType: PushType) = when (pushType) {
            PushType.CHANNEL -> LIVE
            PushType.VOD -> MOVIE
            PushType.PRODUCT -> PRODUCT
            PushType.PROGRAM -> PROGRAM
            PushType.CATEGORY -> CATEGORY
            PushType.PROMOCODE -> PROMOCODE
            // SIMPLE and TEXT pushes are both reported as TEXT.
            PushType.TEXT, PushType.SIMPLE -> TEXT
        }
    }
}
