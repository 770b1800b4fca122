/*
 * Opens the TV guide as its own TvGuideActivity instead of a fragment, carrying the channel,
 * subject id and category name as intent extras set through Kotlin extension properties on Intent.
 */
package ru.telvolin.mtstv.common

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import ru.telvolin.mtstv.common.media.tv.TvGuideActivity
import ru.telvolin.mtstv.common.utils.intent.channel
import ru.elsavo.common_api.entity.channel.ChannelForPlaying
import ru.terrakok.cicerone.android.support.SupportAppScreen

class TvGuideStandaloneScreen(
    val channel: ChannelForPlaying? = null,
    val subjectId: String? = null,
    val categoryName: String? = null
) :
    SupportAppScreen() {

    override fun getActivityIntent(context: FragmentActivity) =
        Intent(context, TvGuideActivity::class.java).apply {
            // The channel is assigned unconditionally, unlike the two optional strings below.
            this.channel = this@TvGuideStandaloneScreen.channel
            // Intent extension properties are declared in TvGuideActivity's companion
            subjectId?.let {
                // Inside with, this refers to the companion object, so this@apply is needed to
                // reach the Intent being built.
                with(TvGuideActivity) { this@apply.subjectId = it }
            }

            categoryName?.let {
                with(TvGuideActivity) { this@apply.categoryName = it }
            }
        }
}
