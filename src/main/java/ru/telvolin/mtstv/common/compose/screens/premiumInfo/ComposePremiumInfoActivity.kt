/*
 * Hosts the premium info screen by injecting its view model and rendering PremiumInfoContent as
 * the window's root Compose content, with android.R.id.content given as the navigation container.
 */
package ru.telvolin.mtstv.common.compose.screens.premiumInfo

import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import org.koin.android.ext.android.inject
import ru.telvolin.feature_navigation.BaseCiceroneActivity
import ru.telvolin.mtstv.common.utils.intent.BoolIntentDelegate

class ComposePremiumInfoActivity : BaseCiceroneActivity() {

    override fun getFragmentContainerId(): Int
        = android.R.id.content

    override fun getScreenName(): String
        = "/more/premium"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The Koin delegate is lazy, so the view model is resolved on first read, inside
        // setContent.
        val viewModel by inject<ComposePremiumInfoViewModel>()
        setContent {
            PremiumInfoContent(viewModel)
        }
    }

    companion object {

        /**
         * A Boolean Intent extra read and written through BoolIntentDelegate, defaulting to false.
         */
        var Intent.isShowClose by BoolIntentDelegate(false)
    }
}
