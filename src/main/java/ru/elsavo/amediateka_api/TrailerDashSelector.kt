/*
 * Maps a trailer response to the dash value of its video, possibly null.
 */
package ru.elsavo.amediateka_api

import ru.elsavo.amediateka_api.response.AmediatekTrailerResponse

internal object TrailerDashSelector : Function1<AmediatekTrailerResponse, String?> {
    override fun invoke(it: AmediatekTrailerResponse): String? = it.video.dash
}
