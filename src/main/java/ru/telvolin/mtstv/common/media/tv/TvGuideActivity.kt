/*
 * Opens the TV guide fragment as the root of its navigation, passing on the channel, subject id
 * and category name read from the starting intent.
 */
package ru.telvolin.mtstv.common.media.tv

import android.content.Intent
import android.os.Bundle

import ru.telvolin.feature_navigation.BaseCiceroneActivity
import ru.telvolin.mtstv.common.TvGuideFragmentScreen
import ru.telvolin.mtstv.common.utils.intent.channel
import ru.telvolin.mtstv.common.utils.intent.StrIntentDelegate

class TvGuideActivity : BaseCiceroneActivity() {
    companion object {
        /**
         * These extension properties read and write strings in the intent through the delegate.
         */
        var Intent.subjectId by StrIntentDelegate()
        var Intent.categoryName by StrIntentDelegate()
    }

    override fun getScreenName(): String = "TV_GUIDE"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        router.newRootScreen(
            TvGuideFragmentScreen(
                channel = intent.channel,
                subjectId = intent.subjectId.ifEmpty { null },
                categoryName = intent.categoryName.ifEmpty { null }
            )
        )
    }

    /**
     * Fragments are placed in the window's root content view.
     */
    override fun getFragmentContainerId(): Int = android.R.id.content
}
