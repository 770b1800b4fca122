/*
 * Base for guided-step screens with a right-panel title. It installs a TitledActionStylist, keeps
 * a reference to it, and writes the title text into the panel's title views.
 */
package ru.telvolin.mtstv.common.purchase.channel.packages

import android.widget.TextView
import androidx.leanback.widget.GuidedActionsStylist
import atv.version.mts.R
import ru.telvolin.mtstv.common.login.BaseGuidedStepFragment
import ru.telvolin.mtstv.common.login.CommonGuidedActionStylist

abstract class TitledStepFragment(isNeedToUpdateFonts: Boolean = true) : BaseGuidedStepFragment(isNeedToUpdateFonts) {
    lateinit var actionStylist: TitledActionStylist

    /**
     * Writes only when the stylist is a CommonGuidedActionStylist, which TitledActionStylist is.
     * Missing views or a fragment without a view are skipped through the null-safe calls.
     */
    fun setTitle(title: String) {
        val stylist = guidedActionsStylist
        if (stylist is CommonGuidedActionStylist) {
            view?.findViewById<TextView?>(R.id.rightpanel_title)?.text  = title
            view?.findViewById<TextView?>(R.id.s_rightpanel_title)?.text  = title
        }
    }

    /** The title in the right panel: setting it calls [setTitle]. */
    var title: String = ""
        /**
         * The JVM name avoids a clash with the setTitle(String) method, which has the same
         * signature.
         */
        @JvmName("assignTitle") set(value) {
            field = value
            setTitle(value)
        }

    override fun onCreateActionsStylist(): GuidedActionsStylist = TitledActionStylist().apply {
        // Until this runs, reading the lateinit actionStylist throws.
        actionStylist = this
    }
}
