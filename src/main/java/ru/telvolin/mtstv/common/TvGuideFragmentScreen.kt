/*
 * Opens the TV guide as a fragment inside the current activity, handing it an optional channel,
 * subject id and category name through string-keyed arguments.
 */
package ru.telvolin.mtstv.common

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import ru.telvolin.mtstv.common.media.tv.TvGuideFragment
import ru.elsavo.common_api.entity.channel.ChannelForPlaying
import ru.terrakok.cicerone.android.support.SupportAppScreen

class TvGuideFragmentScreen(
    private val channel: ChannelForPlaying?,
    private val subjectId: String? = null,
    private val categoryName: String? = null
) :
    SupportAppScreen() {
    /**
     * Because the key is fixed, the navigator treats every instance as the same screen, whatever
     * channel it carries.
     */
    override fun getScreenKey(): String = "TvGuideFragment"
    override fun getFragment(): Fragment {
        val fragment = TvGuideFragment()
        // Null values are still stored under their keys, so each key is present in the arguments
        // even when no value was given.
        fragment.arguments = bundleOf(
            "channel_for_tv_guide" to channel,
            "subject_id_tv_guide" to subjectId,
            "category_name__tv_guide" to categoryName
        )
        return fragment
    }
}
