/*
 * Turns page exception actions into showing or hiding an error fragment for the affected page on
 * the launcher activity. Timezone errors use IncorrectTimezoneFragment, and other errors use a
 * TvPageErrorFragment that carries the page id under page_id in its arguments.
 */
package ru.telvolin.mtstv.common.ui

import androidx.core.os.bundleOf

import kotlin.coroutines.Continuation

import ru.telvolin.mtstv.common.posters2.IncorrectTimezoneFragment
import ru.telvolin.mtstv.common.posters2.TvPageErrorFragment
import ru.telvolin.mtstv.huawei.api.mgw.domain.action.PageExceptionAction

class BaseLauncherActivityPageExceptionHandler(
    private val activity: BaseLauncherActivity,
) : Function2<PageExceptionAction, Continuation<Unit>, Unit> {
    override fun invoke(action: PageExceptionAction, continuation: Continuation<Unit>) {
        // The action is handled at once and the continuation argument is not used.
        when (action) {
            is PageExceptionAction.ShowTimeZone -> {
                activity.showGetPageError(IncorrectTimezoneFragment(), action.pageId)
            }
            is PageExceptionAction.ShowOther -> {
                activity.showGetPageError(TvPageErrorFragment().apply {
                    arguments = bundleOf("page_id" to action.pageId)
                }, action.pageId)
            }
            is PageExceptionAction.HideOther -> {
                // Both hide actions call hideGetPageError with only the page id, so hiding does
                // not depend on which error kind was shown. Actions of any other type are ignored.
                activity.hideGetPageError(action.pageId)
            }
            is PageExceptionAction.HideTimeZone -> {
                activity.hideGetPageError(action.pageId)
            }
            else -> Unit
        }
    }
}
