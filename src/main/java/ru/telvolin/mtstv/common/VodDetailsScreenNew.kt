package ru.telvolin.mtstv.common

import android.os.Bundle
import androidx.fragment.app.Fragment
import ru.telvolin.mtstv.retrofit_utils.Utils
import ru.telvolin.feature_navigation_api.GaScreenNameOwner
import ru.telvolin.mtstv.common.posters2.VariantAVodDetailsFragment
import ru.telvolin.mtstv.huawei.api.data.entity.vod.VodDetails
import ru.terrakok.cicerone.android.support.SupportAppScreen

class VodDetailsScreenNew(
    private val details: VodDetails,
    private val savedPosition: Long,
    private val forcePlay: Boolean = false,
) : SupportAppScreen(), GaScreenNameOwner {
    override fun getFragment(): Fragment {
        val fragment = VariantAVodDetailsFragment()
        fragment.vodDetails = details
        fragment.vodId = details.vodID
        fragment.continueWatchSecond = savedPosition
        fragment.forcePlay = forcePlay
        // saveBundle runs only after every field is set, so the arguments are filled from the
        // final values.
        val bundle = Bundle()
        fragment.saveBundle(bundle)
        fragment.arguments = bundle
        return fragment
    }

    /**
     * The screen name parameter is derived from the VOD id.
     */
    override fun getScreenNameParams(): Map<String, String> =
        mapOf("screen" to Utils.makeMovieScreenName(details.vodID))

    /**
     * Keyed by VOD id, so two screens for the same VOD share a key.
     */
    override fun getScreenKey(): String = details.vodID
}
