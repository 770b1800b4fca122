/*
 * Picks the src of the last bitrate entry, or null when any level is missing.
 */
package ru.elsavo.huawei_api.cinema.megogo

import ru.elsavo.huawei_api.cinema.megogo.model.MegogoStreamResponse

class TrailerMediaUrlExtractor {
    operator fun invoke(megogoStreamResponse: MegogoStreamResponse) =
        megogoStreamResponse.data?.bitrates?.lastOrNull()?.src
}
