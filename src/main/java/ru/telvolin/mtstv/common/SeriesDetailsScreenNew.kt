/*
 * Cicerone screen for series details. It sets the VOD details, saved position and force-play flag
 * as properties on the fragment. The fragment then writes its own state into a new Bundle, which
 * becomes its arguments.
 */
package ru.telvolin.mtstv.common

import android.os.Bundle
import androidx.fragment.app.Fragment
import ru.telvolin.mtstv.utils.Utils
import ru.telvolin.feature_navigation_api.GaScreenNameOwner
import ru.telvolin.mtstv.common.posters2.SeriesDetailsFragment
import ru.telvolin.mtstv.huawei.api.data.entity.vod.VodDetails
import ru.terrakok.cicerone.android.support.SupportAppScreen

class SeriesDetailsScreenNew(
    val details: VodDetails,
    val savedPosition: Long,
    val forcePlay: Boolean = false
) : SupportAppScreen(), GaScreenNameOwner {

    override fun getFragment(): Fragment {
        val fragment = SeriesDetailsFragment().apply {
            vodDetails = details
            vodId = details.vodID
            continueWatchSecond = savedPosition
            // The qualified this is needed because inside apply the bare name resolves to the
            // fragment's own forcePlay.
            this.forcePlay = this@SeriesDetailsScreenNew.forcePlay
        }
        // saveBundle runs only after the properties above are assigned, so anything it reads from
        // them is already set.
        fragment.arguments = Bundle().apply {
            fragment.saveBundle(this)
        }
        return fragment
    }

    /**
     * Unlike the other screens, the analytics name is computed per series from details.vodID
     * rather than taken from a constant.
     */
    override fun getScreenNameParams(): Map<String, String> =
            mapOf(
            "screen" to Utils.makeSeriesScreenName(details.vodID)
        )
}
