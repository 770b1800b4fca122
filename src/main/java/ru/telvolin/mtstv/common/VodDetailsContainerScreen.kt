/*
 * Opens VOD content details in VodDetailsActivity; the screen only holds the launch options and
 * leaves building the intent, including its extras, to that activity's getStartIntentForContentId.
 */
package ru.telvolin.mtstv.common

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import ru.telvolin.mtstv.common.ui.VodDetailsActivity
import ru.elsavo.common_api.entity.ContentId
import ru.terrakok.cicerone.android.support.SupportAppScreen

class VodDetailsContainerScreen(
    private val contentId: ContentId,
    private val hideOnBack: Boolean = false,
    private val forcePlay: Boolean = false,
    private val isSeries: Boolean,
    private val searchQuery: String = "",
) : SupportAppScreen() {
    override fun getActivityIntent(context: FragmentActivity): Intent {
        return VodDetailsActivity.getStartIntentForContentId(
            context = context,
            contentId = contentId,
            hideOnBack = hideOnBack,
            forcePlay = forcePlay,
            isSeries = isSeries,
            searchQuery = searchQuery
        )
    }
}
